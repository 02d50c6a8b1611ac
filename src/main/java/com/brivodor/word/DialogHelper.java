package com.brivodor.word;

/**
 * ConfirmDialog showing an explanation text.
 */
public class DialogHelper extends ConfirmDialog
{
}
