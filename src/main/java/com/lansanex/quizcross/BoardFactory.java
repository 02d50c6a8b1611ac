/*
 * Builds the starting board for one stage record: a grid of vacant tiles, the words a grid builder
 * places on it, and twelve empty keypad cells. Callers must use create(...).build() in that order,
 * because the tiles, words and clues lists stay null until build() runs. Inside build(), each
 * placement marks the tile it lands on and registers its word once through addWord. The number of
 * blank tiles is then capped at twelve. The finished state is handed on as plain public lists,
 * which the game session and the word solver share and change in place.
 */
package com.lansanex.quizcross;

import com.lib.with.ctil.WordList;
import com.lib.with.gix.GridBuilder;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

public class BoardFactory
{
    private BoardFactory()
    {
    }

    public static BoardState create(CrossDatabase.CrossStageRecord crossstage)
    {
        return new BoardState(crossstage);
    }

    /**
     * Holds the built board. The three public lists are the same objects later read and changed by
     * the session and the solver.
     */
    public static class BoardState
    {
        public ArrayList<CrossBody.CrossCell> tiles;
        public ArrayList<WordSolverFactory.WordEntry> words;
        public ArrayList<CrossPanel.PanelCell> clues;

        /**
         * The stage record, kept so build() and addWord can read its size, key and word list.
         */
        CrossDatabase.CrossStageRecord source;

        /**
         * Adds one WordEntry per distinct word, so a word reported by more than one placement is
         * skipped. The entry's index is the word's position in the stage word list, with the last
         * match winning and -1 when the word is absent; for example, if the word is third in the
         * list, its index is 2.
         */
        private void addWord(GridBuilder.Placement placement)
        {
            for (int index = 0; index < words.size(); index++)
            {
                if (StringUtil.isSame(words.get(index).word, placement.getWord()))
                {
                    return;
                }
            }

            ArrayList<String> stageWords = WordList.of(source.getEcWord()).toList();
            int wordIndex = -1;
            for(int index = 0; index<stageWords.size() ; index++ )
            {
                if (StringUtil.isSame(stageWords.get(index), placement.getWord()))
                {
                    wordIndex= index;
                }
            }

            words.add(new WordSolverFactory.WordEntry(wordIndex, placement.getWord(), placement.getCells(), placement.getType()));
        }

        /**
         * Walks every tile and counts the blank ones. The cap loop in build() calls it again after
         * each random change.
         */
        private int countBlanks()
        {
            int count = 0;
            for (int index = 0; index < tiles.size(); index++)
            {
                if (tiles.get(index).isBlank())
                {
                    count++;
                }
            }
            return count;
        }

        private BoardState(CrossDatabase.CrossStageRecord crossstage)
        {
            source = crossstage;
        }


        /**
         * Tiles are added in row-major order, so a 3x4 stage gives 12 tiles, with row 1, column 0
         * at list position 4. Every tile starts vacant, and only tiles hit by a placement become
         * non-vacant.
         */
        public BoardState build()
        {
            tiles = new ArrayList<>();
            words = new ArrayList<>();
            for (int r = 0; r < source.getRows(); r++)
            {
                for (int c = 0; c < source.getCols(); c++)
                {
                    tiles.add(new CrossBody.CrossCell(source.getRows(), source.getCols(), r, c, source.getKey()));
                    tiles.get(tiles.size() - 1).setVacant(true);
                }
            }


            // The grid builder gets the same rows, columns and word list, plus the stage's own
            // grid data, and returns one placement per occupied position.
            GridBuilder grix = GridBuilder.create(source.getRows(), source.getCols(), source.getEcWord(), source.getEscGrix());
            ArrayList<GridBuilder.Placement> placements = grix.build().getPlacements();

            for (int p = 0; p < placements.size(); p++)
            {
                for (int t = 0; t < tiles.size(); t++)
                {
                    // Each placement is matched to a tile by comparing the tile's own index with
                    // the placement position, not by list position. A tile that is crossed twice
                    // receives setPlacement twice.
                    if (tiles.get(t).getIndex() == placements.get(p).getPosition())
                    {
                        tiles.get(t).setPlacement(placements.get(p), true);
                        tiles.get(t).setWord(placements.get(p).getWord());

                        tiles.get(t).setVacant(false);

                        // Only placements flagged blank turn a tile blank. A later placement on
                        // the same tile does not clear an earlier blank flag.
                        if(placements.get(p).isBlank())
                        {
                            tiles.get(t).setBlank(true);
                        }
                    }
                }

                // The word is registered for every placement; addWord drops the repeats.
                addWord(placements.get(p));
            }

            // keep at most 12 blank tiles, dropping random ones
            for (; 12 < countBlanks(); )
            {
                // A random tile is cleared on each pass. A pick that lands on a tile that is
                // already filled changes nothing, so the loop keeps drawing until countBlanks() is
                // twelve or fewer.
                tiles.get(RandomUtil.get().nextInt(tiles.size())).setBlank(false);
            }
            clues = new ArrayList<>();

            // The keypad always gets twelve cells with empty letters. The solver's layoutWord
            // fills them later for whichever word is selected.
            for (int i = 0; i < 12; i++)
            {
                clues.add(new CrossPanel.PanelCell(CrossPanel.PANEL_ROWS, CrossPanel.PANEL_COLS, i, ""));
            }

            return this;
        }

    }
}
