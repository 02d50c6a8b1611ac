package com.brivodor.word.list;

/**
 * InputDialog asking for a word to look up.
 */
public class WordSearchDialog extends InputDialog
{
}
