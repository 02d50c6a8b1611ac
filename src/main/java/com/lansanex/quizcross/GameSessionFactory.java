/*
 * Runs one crossword level: it loads the current stage record, builds the board, and drives
 * guesses, hints, lives and state changes. initLevel fills the tiles, panels and solver only when
 * state is null. finish() clears state and calls initLevel again, which is how restart and
 * next-stage work. Every real state change calls the listener, which redraws the screen. Guesses
 * move the solver's selection, and wrong ones cost one life and one hint. The number of hints left
 * becomes the saved score on clear.
 */
package com.lansanex.quizcross;

import android.content.Context;

import com.lib.media.SoundPlayer;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.ResourceLookup;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.RecordHelper;
import com.lansanex.area.HintDialogFactory;

import java.util.ArrayList;

public class GameSessionFactory
{
    /**
     * The hint count each level starts with. It is also what the result panel receives as the
     * maximum.
     */
    public static int MAX_HINTS  = 10 ;


    public static GameSession create(Context context)
    {
        return new GameSession(context);
    }

    private GameSessionFactory()
    {
    }


    public static class GameSession
    {
        GameSessionListener listener;

        public GameState state;

        Context context;
        public CrossDatabase.CrossStageRecord data;

        public String levelKey;


        public HintDialogFactory.HintDialog ad;
        public int rows;
        public int cols;

        public int hintsLeft;
        public String levelTitle;

        public ArrayList<CrossBody.CrossCell> tiles;
        public ArrayList<CrossPanel.PanelCell> panels;

        public int lives;

        private GameSession(Context context)
        {
            this.context = context;
        }

        private void notifyListener()
        {
            if (listener != null)
            {
                listener.onDone();
            }
        }

        public void scoreLevel()
        {
            data.setScore(GameProgress.get(context).saveScore(data.getId(), getHintsLeft()));
        }

        public GameSession setListener(GameSessionListener gamesessionlistener)
        {
            listener = gamesessionlistener;
            return this;
        }

        /**
         * END is final: once reached, further calls change nothing until finish() sets state to
         * null. Setting the same state again does not notify, except for RESUME, which always
         * notifies.
         */
        public GameSession setState(GameState gamestate)
        {
            boolean flag = false;
            if (GameState.END == state)
                return this;
            if (gamestate != GameState.RESUME && state == gamestate)
            {
                flag = true;
            }
            state = gamestate;

            if (!flag)
            {
                notifyListener();
            }
            return this;
        }

        /**
         * Changes state after a delay. The change goes through setState, so the same END and
         * repeat rules apply.
         */
        public void setStateDelayed(GameState gamestate, double num)
        {
            DelayedRunner.after(num)
                    .run(() -> applyState(gamestate));
        }

        public WordSolverFactory.WordSolver solver;


        /**
         * A non-null state means a level is already loaded, so the call does nothing and returns
         * false. Returning true means a new level was loaded and CREATE was sent to the listener.
         */
        public boolean initLevel()
        {
            if (state != null)
            {
                return false;
            }
            hintsLeft = MAX_HINTS;

            data = GameProgress.get(context).getCurrentLevelData();
            rows = data.getRows();
            cols = data.getCols();

            levelKey = data.getKey();

            // Records the key of the stage being played under the name "cross".
            RecordHelper.createWriter(context).saveNamed("cross", data.getKey(), null);

            BoardFactory.BoardState boardstate = BoardFactory.create(data).build();

            tiles = boardstate.tiles;
            panels = boardstate.clues;

            solver = WordSolverFactory.create(tiles, boardstate.words, panels);
            // The first hint call picks a starting blank tile and fills the keypad for its word
            // before the first draw.
            solver.hint();
            ad = HintDialogFactory.obtainFromSource0(context, "");

            // Three lives allow three wrong guesses. The fourth drops lives to -1, and onGuess
            // reports the loss.
            lives = 3;
            setState(GameState.CREATE);
            return true;
        }

        public GameSession resume()
        {
            return setState(GameState.RESUME);
        }


        /**
         * Needs a selected word. The hint dialog is built for the word currently selected in the
         * solver.
         */
        public void showBanner()
        {
            ad = HintDialogFactory.obtainFromSource2(context, solver.current.word);
            ad.showAdThenHint("cross");
        }

        /**
         * While the selection stays in the same word, the tapped panel is marked. When the
         * selection moves to a new word, all panels are cleared, because the keypad letters were
         * re-mixed.
         */
        public void revealTile(int index)
        {
            if( solver.sameWord )
            {
                panels.get(index).setSelected(true);
            }
            else
            {
                // 패널을 모두 비활성화
                for(int i1 = 0 ; i1< panels.size() ; i1++)
                {
                    panels.get(i1).setSelected(false);
                }
            }
        }

        /**
         * Result codes are 0 for a right letter with more blanks left, 2 for a right letter that
         * filled the last blank, 1 for a wrong letter with lives left, and 3 when lives run out. A
         * right letter fills the tile and moves the selection through solver.hint().
         */
        public int onGuess(int index, ArrayList<ViewBuilder.ViewHandle> hearts)
        {
            if( tiles.get(solver.selectedIndex).matches(panels.get(index).getLetter()) )
            {
                tiles.get(solver.selectedIndex).setAnswer(panels.get(index).getLetter());

                tiles.get(solver.selectedIndex).setBlank(false);

                if( !solver.hint() )
                {
                    return 2;
                }
                else
                {
                    SoundPlayer.get(context).playCorrect();
                    revealTile(index);
                    return 0;
                }
            }

            // All hearts are cleared first and then refilled up to the number of lives. With 3
            // lives, a wrong guess leaves 2, so hearts 0 and 1 are drawn and heart 2 stays empty.
            for (int j = 0; j < hearts.size(); j++)
            {
                hearts.get(j).setImage(R.drawable.empty);
            }

            lives--;

            if (lives < 0)
            {
                return 3;
            } else
            {
                for (int k = 0; k < lives; k++)
                {
                    hearts.get(k).setImage(R.drawable.moregame_heart);
                }

                SoundPlayer.get(context).playWrong();
                useHint();
                return 1;
            }
        }

        /**
         * Setting END first stops any later state change. state is then set to null so that
         * initLevel reloads; with flag true, the stored stage advances first, so the next stage is
         * loaded.
         */
        public GameSession finish(boolean flag)
        {
            setState(GameState.END);
            state = null;

            if( flag )
            {
                GameProgress.get(context).onLevelCleared();
            }

            initLevel();

            return this;

        }

        /**
         * The count is floored at zero, so the saved score is never negative.
         */
        public void useHint()
        {
            hintsLeft--;
            if (hintsLeft < 0)
            {
                hintsLeft = 0;
            }
        }

        private void applyState(GameState gamestate)
        {
            setState(gamestate);
        }

        public int backgroundRes()
        {
            return ResourceLookup.get(context).findId(levelKey + "_back");
        }

        public int levelImageRes()
        {
            if( solver.current == null)
            {
                return 0;
            }

            // The image name is the level key plus the word's position in the stage word list. For
            // example, key k with index 3 gives k_3. The method returns 0 when no word is
            // selected.
            return ResourceLookup.get(context).findId(levelKey + "_" + solver.current.index);
        }

        public int getHintsLeft()
        {
            return hintsLeft;
        }

        /**
         * True if the current state is any of the given states. A null state matches only when
         * null is passed.
         */
        public boolean isInState(GameState... astate)
        {
            ArrayList<GameState> list = new ArrayList<GameState>();
            for(GameState s : astate)
            {
                list.add(s);
            }

            for (int i = 0; i < list.size(); i++)
            {
                if (state == list.get(i))
                {
                    return true;
                }
            }
            return false;
        }



        public static interface GameSessionListener
        {
            void onDone();
        }
    }
}
