package com.brivodor.word.list;

/**
 * The input dialog (InputDialog) under the factory name some callers use.
 */
public class InputDialogFactory extends com.brivodor.word.list.InputDialog
{

    /**
     * The input listener as these callers name it.
     */
    public interface InputDialog
    {
        interface OnInputListener extends com.brivodor.word.list.InputDialog.Popup.OnInputListener
        {
        }
    }
}
