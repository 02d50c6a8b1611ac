package com.brivodor.word;

/**
 * The confirm dialog (ConfirmDialog) under the factory name some callers use.
 */
public class ConfirmDialogFactory extends com.brivodor.word.ConfirmDialog
{

    /**
     * The result listener as these callers name it.
     */
    public interface ConfirmDialog
    {
        interface OnResultListener extends com.brivodor.word.ConfirmDialog.Builder.OnResultListener
        {
        }
    }
}
