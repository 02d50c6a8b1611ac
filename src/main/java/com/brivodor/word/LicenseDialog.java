package com.brivodor.word;

/**
 * ConfirmDialog showing the licence text; its button reports 1.
 */
public class LicenseDialog extends ConfirmDialog
{
}
