package com.brivodor.word;

/**
 * ConfirmDialog showing a word with its meaning.
 */
public class WordSearch extends ConfirmDialog
{
}
