/*
 * Handles a click on one list row by reading the word stored at its captured position and opening
 * a dictionary search for it.
 */
package com.solvetro.hist;

import com.lib.with.vtil.ViewBuilder;

class WordClickHandler implements ViewBuilder.ViewHandle.ClickListener {

    final WordRowBinder binder;
    final int position;

    WordClickHandler(WordRowBinder binder, int position) {
        this.binder = binder;
        this.position = position;
    }

    @Override
    public void onClick() {
        binder.outer.openDictSearch(binder.items.get(position).getWord());
    }
}
