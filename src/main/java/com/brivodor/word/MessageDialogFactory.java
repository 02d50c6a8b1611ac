package com.brivodor.word;

/**
 * ConfirmDialog showing a message with one button.
 */
public class MessageDialogFactory extends ConfirmDialog
{
}
