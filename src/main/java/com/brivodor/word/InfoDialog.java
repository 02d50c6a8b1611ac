package com.brivodor.word;

/**
 * ConfirmDialog showing an information text.
 */
public class InfoDialog extends ConfirmDialog
{
}
