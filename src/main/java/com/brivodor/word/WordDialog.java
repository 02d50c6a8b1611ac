package com.brivodor.word;

/**
 * ConfirmDialog showing a message with one button.
 */
public class WordDialog extends ConfirmDialog
{
}
