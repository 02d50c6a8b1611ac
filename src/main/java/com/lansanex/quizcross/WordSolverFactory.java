/*
 * Tracks which blank tile and word are selected on a built board, and picks the next tile to fill.
 * Each word entry lists the tile positions it covers. Blank and filled counts over those positions
 * drive the choice: first the current word, then the words crossing the selected tile, then the
 * most nearly finished word, and finally any blank tile. Selecting a new word re-mixes its letters
 * into the shared keypad cells. The solver changes the focus and highlight flags of the shared
 * tiles, and the session reads selectedIndex and current.
 */
package com.lansanex.quizcross;

import com.lib.kor.word.LetterMixer;
import com.lib.with.ctil.CharSplitter;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class WordSolverFactory
{
    private WordSolverFactory()
    {
    }

    public static WordSolver create(ArrayList<CrossBody.CrossCell> tiles, ArrayList<WordEntry> words, ArrayList<CrossPanel.PanelCell> clues)
    {
        return new WordSolver(tiles, words, clues);
    }

    public static class WordEntry
    {
        public int index;
        public ArrayList<Integer> tileIndexes;
        public boolean special;
        public String word;

        public WordEntry(int index, String word, ArrayList<Integer> tileIndexes, int type)
        {
            this.index = index;
            this.word = word;
            this.tileIndexes = tileIndexes;
            // Placement type 6 marks the entry as special. Every other type leaves special false.
            if (type == 6)
            {
                special = true;
            }
        }
    }

    public static class WordSolver
    {
        /**
         * The word of the last selection. It stays null until the first successful selection.
         */
        public WordEntry current;
        public boolean sameWord;

        public ArrayList<CrossBody.CrossCell> tiles;
        public ArrayList<WordEntry> words;
        public ArrayList<CrossPanel.PanelCell> clues;

        /**
         * The list position of the focused tile, or -1 before anything has been selected. hint()
         * uses it to continue from the last tile.
         */
        public int selectedIndex = -1;

        /**
         * Counts the blank tiles among the word's positions. countFilled below counts the rest, so
         * together they always equal the word's length in tiles.
         */
        private int countBlank(WordEntry entry)
        {
            int i = 0;

            Iterator iterator = entry.tileIndexes.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                if (tiles.get(((Integer)iterator.next()).intValue()).isBlank())
                {
                    i++;
                }
            } while (true);

            return i;
        }

        private int countFilled(WordEntry entry)
        {
            int i = 0;

            Iterator iterator = entry.tileIndexes.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                if (!tiles.get(((Integer)iterator.next()).intValue()).isBlank())
                {
                    i++;
                }
            } while (true);
            return i;
        }

        private WordEntry findWord(String s)
        {
            for (int i = 0; i < words.size(); i++)
            {
                if (StringUtil.isSame(words.get(i).word, s))
                {
                    return words.get(i);
                }
            }

            return null;
        }

        /**
         * Only a blank tile can be selected. On success, the tile gets focus and its word becomes
         * current.
         */
        private boolean trySelect(int i, String s)
        {
            if (tiles.get(i).isBlank())
            {
                selectedIndex = i;
                tiles.get(i).setFocused(true);
                selectWord(s);
                return true;
            } else
            {
                return false;
            }
        }

        private void clearSelection()
        {
            for (int i = 0; i < tiles.size(); i++)
            {
                tiles.get(i).setFocused(false);
                tiles.get(i).setHighlighted(false);
            }

        }

        /**
         * Chooses the word with the fewest blanks that also has at least one filled tile; the
         * starting bound of 100 is above any word length here. For example, with words of 2, 1 and
         * 3 blanks, where the 1-blank word has no filled tiles, the 2-blank word is chosen. A word
         * that is completely filled is never chosen.
         */
        private boolean pickHint()
        {
            int i = 100;
            int j = -1;
            for (int k = 0; k < words.size(); k++)
            {
                int l = countBlank(words.get(k));
                if (l > 0 && l < i && countFilled(words.get(k)) > 0)
                {
                    j = k;
                    i = l;
                }
            }

            if (j >= 0)
            {
                for (Iterator iterator1 = words.get(j).tileIndexes.iterator(); iterator1.hasNext();)
                {
                    int l = ((Integer)iterator1.next()).intValue();
                    if (trySelect(l, answerFor(l)))
                    {
                        return true;
                    }
                }

            } else
            {
                // When no partly filled word is left, the first blank tile in list order is
                // chosen, using the word answerFor gives for it.
                for (int k = 0; k < tiles.size(); k++)
                {
                    if (trySelect(k, answerFor(k)))
                    {
                        return true;
                    }
                }

            }
            
            return false;
        }

        /**
         * Selects the first blank tile of the word and reports whether there was one.
         */
        private boolean trySelectAll(ArrayList<Integer> tileIndexes, String word)
        {
            for (int i = 0; i < tileIndexes.size(); i++)
            {
                if (trySelect(tileIndexes.get(i).intValue(), word))
                {
                    return true;
                }
            }

            return false;
        }

        private WordSolver(ArrayList<CrossBody.CrossCell> tiles, ArrayList<WordEntry> words, ArrayList<CrossPanel.PanelCell> clues)
        {
            this.tiles = tiles;
            this.words = words;
            this.clues = clues;
        }


        /**
         * sameWord is true when the focus stays in the same word, so the keypad keeps its letters.
         * A new word re-mixes the keypad through layoutWord.
         */
        private void selectWord(String s)
        {
            if (findWord(s) == current)
            {
                sameWord = true;
            }
            else
            {
                sameWord = false;
                current = findWord(s);
                layoutWord(current);
            }

            for (int i = 0; i < current.tileIndexes.size(); i++)
            {
                tiles.get(current.tileIndexes.get(i).intValue()).setHighlighted(true);
            }

        }

        /**
         * Panel marks are always cleared. Focus and highlights are reset only when the given index
         * belongs to a blank tile, and then the tile's own word becomes current.
         */
        public boolean selectTile(int i)
        {
            for (int j = 0; j < clues.size(); j++)
            {
                clues.get(j).setSelected(false);
            }


            for (int k = 0; k < tiles.size(); k++)
            {
                if (tiles.get(k).getIndex() == i && tiles.get(k).isBlank())
                {
                    clearSelection();
                    trySelect(tiles.get(k).getIndex(), tiles.get(k).getWord());
                    return true;
                }
            }
            return false;
        }

        /**
         * A tile with one placement takes that word. A crossing tile goes to the word with fewer
         * blanks when both are partly filled, and to the shorter word when both are empty; ties go
         * to the second word. When only one is partly filled, that one is chosen. A tile with no
         * placement gives null.
         */
        public String answerFor(int i)
        {
            if (tiles.get(i).getSecond() == null)
            {
                if (tiles.get(i).getFirst() != null)
                {
                    return tiles.get(i).getFirst().getWord();
                } else
                {
                    return null;
                }
            }

            WordEntry first = findWord(tiles.get(i).getFirst().getWord());
            WordEntry second = findWord(tiles.get(i).getSecond().getWord());

            if (countFilled(first) > 0 && countFilled(second) > 0)
            {
                if( countBlank(first) < countBlank(second) )
                {
                    return first.word;
                }
                else
                {
                    return second.word;
                }
            }
            if (countFilled(first) == 0 && countFilled(second) == 0)
            {
                if(first.word.length() < second.word.length() )
                {
                    return first.word;
                }
                else
                {
                    return second.word;
                }
            }
            if (countFilled(first) > 0 && countFilled(second) == 0)
            {
                return first.word;
            }
            if (countFilled(first) == 0 && countFilled(second) > 0)
            {
                return second.word;
            }
            return first.word;
        }

        /**
         * Returns false only when no blank tile remains anywhere, which onGuess treats as the
         * level being finished. Clearing happens first, so each call leaves only the new focus and
         * highlights.
         */
        public boolean hint()
        {
            clearSelection();

            if( 0 <= selectedIndex)
            {
                CrossBody.CrossCell tile = tiles.get(selectedIndex);

                // Staying in the current word first keeps the keypad unchanged (sameWord). The
                // crossing words of the last tile are tried next, before a new search.
                if (trySelectAll(current.tileIndexes, current.word))
                {
                    return true;
                }
                else if (trySelectAll(tile.getFirst().getCells(), tile.getFirst().getWord()))
                {
                    return true;
                }
                else if (tile.getSecond() != null && trySelectAll(tile.getSecond().getCells(), tile.getSecond().getWord()))
                {
                    return true;
                }
            }

            if (pickHint())
            {
                return true;
            }
            return false;
        }


        /**
         * Splits the word into characters and mixes them into a 12-letter set, which is written
         * over the keypad cells in order. This assumes clues has at least as many entries as the
         * mix returns; BoardFactory creates 12.
         */
        public void layoutWord(WordEntry entry)
        {
            CharSplitter splitter = CharSplitter.of(entry.word);
            ArrayList<String> chars = splitter.chars();
            ArrayList<String> combination = LetterMixer.getInstance().mix(chars, 12);

            for (int i = 0; i < combination.size(); i++)
            {
                clues.get(i).setLetter(combination.get(i));
            }
        }
    }
}
