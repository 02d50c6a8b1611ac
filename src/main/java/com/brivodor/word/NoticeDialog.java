package com.brivodor.word;

/**
 * ConfirmDialog showing a notice.
 */
public class NoticeDialog extends ConfirmDialog
{
}
