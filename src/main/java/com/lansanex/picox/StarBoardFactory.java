/*
 * Runs the star board behind the O/X quiz, made of a reserve grid, a player row, an O and an X
 * stake row, and a space grid used for the ending animation. Each transfer animates one star, and
 * its completion callback updates cell contents, reports the row count as action 9 and starts the
 * next transfer, so multi-star moves run as callback chains. The turn field locks which stake row
 * is in play until a chain resets it. Finished chains report actions 0, 1 or 2 to the listener
 * given to initFrames, which must run before any method that touches frames.
 */
package com.lansanex.picox;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.SoundPlayer;
import com.lib.view.CellSpec;
import com.lib.view.FrameGrid;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class StarBoardFactory {
    private StarBoardFactory() {
    }
    /**
     * Highest reserve index activated in initFrames. The test is inclusive, so indices 0 to 64, 65
     * stars in all, start filled.
     */
    public static final int MAX_INDEX = 64;
    /**
     * Seconds per single-star move or fade, and the stagger between ending animations.
     */
    public static final double STEP_DELAY = 0.05;

    public static StarBoard create(Context context) {
        return new StarBoard(context);
    }

    public static class StarBoard {


        Context context;
        private StarBoard(Context c) {
            context = c;
        }

        /**
         * Reserve grid. Here a star is the cell handle itself: an active cell holds a star, and
         * once that star moves into the player row the handle becomes that row cell's content.
         */
        FrameGrid.Frame board;
        /**
         * Player row. A cell counts as holding a star when its content is non-null, and
         * getPlacedCount is the number of such cells.
         */
        FrameGrid.Frame meFrame;
        /**
         * Stake rows for O and X, filled from the first empty cell and emptied from the first
         * filled one.
         */
        FrameGrid.Frame oFrame;
        FrameGrid.Frame xFrame;
        FrameGrid.Frame spaceFrame;

        public interface OnMoveListener {
            /** 이동 이벤트 발생 시 호출된다. action: 0=보드 이동 완료, 1=선택 칸 이동 완료, 2=제거 완료, 9=개수 변경 */
            void onMove(int action, int count);
        }

        OnMoveListener listener;
        /**
         * 0 while no side is staked, 1 for O and 2 for X. It is set by the first applyMove of a
         * round and reset to 0 when advanceMove or resolveMove finishes.
         */
        public int turn;


        public void releaseFrames()
        {
            // The null checks let this run on the first initFrames call, before any frame exists.
            if (spaceFrame != null) {spaceFrame.release();}
            if (board != null) {board.release();}
            if (meFrame != null) {meFrame.release();}
            if (oFrame != null) {oFrame.release();}
            if (xFrame != null) {xFrame.release();}
        }

        public StarBoard resetFrames() {
            oFrame.alignStart();
            xFrame.alignEnd();
            return this;
        }

        private ViewBuilder.ViewHandle findLastFilledCell() {
            // Scans backwards, so the reserve is drained from its highest active index; returns
            // null once no star is left.
            for (int i = board.count() - 1; i >= 0; i--) {
                if (board.cell(i).isActive()) return board.cell(i);
            }
            return null;
        }

        private ViewBuilder.ViewHandle findFirstEmptyCell() {
            for (int i = 0; i < board.count(); i++) {
                if (!board.cell(i).isActive()) return board.cell(i);
            }
            return null;
        }

        private void notifyListener(int action, int count) {
            if (listener != null) listener.onMove(action, count);
        }

        /**
         * Returns every staked star to the row one at a time, each round taking the first filled
         * stake cell and the first empty row cell. total is passed through unchanged, and once
         * nothing is left to return, advanceMove(total) pays that many extra stars from the
         * reserve. For example, a row of 10 that staked 3 drops to 7, gets the 3 back and then 3
         * more, ending at 13.
         */
        private void moveStarOut(int total) {
            final ViewBuilder.ViewHandle targetCell = findPlacedCell(turn);
            final ViewBuilder.ViewHandle newHome = findFirstEmptyCellMe();
            if (targetCell == null || newHome == null) {
                advanceMove(total);
                return;
            }
            SoundPlayer.get(context).moveSound().play();
            targetCell.getContent().onEnd(()->moveToEmpty(newHome, targetCell, total)).moveTo(STEP_DELAY, newHome).start();

        }



        /**
         * Content is handed over only when the animation ends, so the count reported as action 9
         * matches what is on screen.
         */
        private void moveToEmpty(ViewBuilder.ViewHandle newHome, ViewBuilder.ViewHandle targetCell, int total)
        {
            newHome.setContent(targetCell.getContent());
            targetCell.setContent(null);
            notifyListener(9, getPlacedCount());
            moveStarOut(total);
        }
        private void clearCell(ViewBuilder.ViewHandle cell) {
            cell.setContent(null);
            notifyListener(9, getPlacedCount());
            resolveMove();
        }

        private void finishMove(ViewBuilder.ViewHandle newHome, ViewBuilder.ViewHandle currentRes){
            newHome.setContent(currentRes.getContent());
            currentRes.setContent(null);
            notifyListener(9, getPlacedCount());
            notifyListener(1, 0);
        }

        /**
         * Stakes a single star: the last filled row cell's star goes to the first free cell of the
         * current side's row, and action 1 is reported when it lands. With no star in the row or
         * no free stake cell, it returns without reporting.
         */
        private void startMove() {
            final ViewBuilder.ViewHandle currentRes = findLastPlacedCellMe();
            if(currentRes == null){
                return;
            }

            final ViewBuilder.ViewHandle newHome = findEmptyCell(turn);
            if (newHome == null) {
                return;
            }

            SoundPlayer.get(context).moveSound().play();
            currentRes.getContent()
                    .onEnd(()->finishMove(newHome, currentRes))
                    .moveTo(STEP_DELAY, newHome)
                    .start();
        }

        private void moveStarBack(ViewBuilder.ViewHandle newHome, ViewBuilder.ViewHandle currentRes, int nCurrentStep) {
            newHome.setContent(currentRes.getContent());
            currentRes.setContent(null);
            notifyListener(9, getPlacedCount());
            moveNext(nCurrentStep - 1);
        }

        /**
         * Deactivating the reserve cell lets findLastFilledCell skip it next time. The handle
         * itself becomes the row cell's content, which markStars later relies on to tell which
         * reserve cells were won.
         */
        private void moveStarStep(ViewBuilder.ViewHandle star, ViewBuilder.ViewHandle newHome, int nCurrentStep) {
            star.setActive(false);
            newHome.setContent(star);
            notifyListener(9, getPlacedCount());
            advanceMove(nCurrentStep - 1);
        }



        /**
         * Stakes nCurrentStep stars one after another, each landing recursing with one fewer until
         * zero reports action 1, so a count of 0 reports at once. If the row or the stake row runs
         * out first, the chain stops without reporting.
         */
        private void moveNext(int nCurrentStep) {

            if(nCurrentStep == 0) {
                notifyListener(1, 0);
                return;
            }

            final ViewBuilder.ViewHandle currentRes = findLastPlacedCellMe();
            if(currentRes == null){
                return ;
            }

            final ViewBuilder.ViewHandle newHome = findEmptyCell(turn);
            if (newHome == null) {
                return;
            }
            SoundPlayer.get(context).moveSound().play();
            currentRes.getContent()
                    .onEnd(()->moveStarBack(newHome, currentRes, nCurrentStep))
                    .moveTo(STEP_DELAY, newHome)
                    .start();
        }

        /** 선택한 칸의 별을 하나씩 없앤다. 더 없으면 완료를 알린다. */
        private void resolveMove() {

            // Each pass fades the first filled stake cell's star, and clearCell empties that cell
            // and recurses, so a wrong answer loses every staked star. The chain ends with turn
            // reset and action 2 carrying the row count when no staked star remains. It also ends
            // when findFirstEmptyCell finds no inactive reserve cell.
            final ViewBuilder.ViewHandle placedCell = findPlacedCell(turn);
            final ViewBuilder.ViewHandle newHome = findFirstEmptyCell();
            if (placedCell == null || newHome == null) {
                turn = 0;
                notifyListener(2, getPlacedCount());
                return;
            }

            SoundPlayer.get(context).moveSound().play();
            placedCell.getContent()
                .onEnd(()->{clearCell(placedCell);})
                .fadeOut(STEP_DELAY)
                .start();
        }


        /**
         * Any nTurn other than 1 or 2 yields null, which callers treat as nothing left to move.
         */
        private ViewBuilder.ViewHandle findPlacedCell(int nTurn) {

            if(nTurn ==1){
                for(int i=0; i < oFrame.count(); i++)
                {
                    if(oFrame.cell(i).getContent() != null){
                        return oFrame.cell(i);
                    }
                }
            }

            if(nTurn == 2){
                for(int i=0; i < xFrame.count(); i++)
                {
                    if(xFrame.cell(i).getContent() != null){
                        return xFrame.cell(i);
                    }
                }
            }

            return null;
        }


        /**
         * Returns null for turn 0 or for a full stake row.
         */
        private ViewBuilder.ViewHandle findEmptyCell(int nTurn) {

            if(nTurn== 1){
                for(int i=0; i < oFrame.count(); i++)
                {
                    if(oFrame.cell(i).getContent() == null){
                        return oFrame.cell(i);
                    }
                }
            }

            if(nTurn== 2){
                for(int i=0; i < xFrame.count(); i++)
                {
                    if(xFrame.cell(i).getContent() == null){
                        return xFrame.cell(i);
                    }
                }
            }

            return null;
        }

        private ViewBuilder.ViewHandle findLastPlacedCellMe() {
            // Takes from the end, so stakes come from the most recently filled row cells.
            for (int i = meFrame.count() - 1; i >= 0; i--) {
                if (meFrame.cell(i).getContent() != null) {
                    return meFrame.cell(i);
                }
            }
            return null;
        }

        /**
         * 보드의 별을 nCount 개 내 칸으로 옮긴다.
         * @param nCount 옮길 별의 수
         */
        public void advanceMove(int nCount)
        {
            //종료 검사
            if (nCount == 0) {
                // Reaching zero means every requested reserve star has arrived; turn is reset and
                // action 0 ends a correct answer in the view.
                turn = 0;
                notifyListener(0, 0);
                return;
            }

            // 다음 이동
            final ViewBuilder.ViewHandle targetCell = findLastFilledCell();
            final ViewBuilder.ViewHandle newHome = findFirstEmptyCellMe();
            // The last active reserve cell moves itself into the first free row cell. The chain
            // also ends with action 0 when either runs out, so fewer than nCount stars may arrive.
            if( newHome == null || targetCell == null){
                turn = 0;
                notifyListener(0, 0);
                return;
            }

            SoundPlayer.get(context).moveSound().play();
            targetCell
                    .onEnd(()->moveStarStep(targetCell, newHome, nCount))
                    .moveTo(STEP_DELAY, newHome)
                    .start()
            ;
        }

        public void scheduleFlyAll(double t_sec){
            DelayedRunner.after(t_sec).run(() -> flyAllStars());
        }

        public void scheduleCheck(double t_sec){
            DelayedRunner.after(t_sec).run(() -> onMoveTick());
        }

        /**
         * 선택한 칸의 별들을 모두 내 칸으로 옮긴다.
         */
        private void flyAllStars() {
            // The count is taken before any star moves, because moveStarOut empties the row it
            // counts.
            moveStarOut(getTurnCells().size());
        }

        /**
         * The first call of a round locks turn to type, and calls for the other side are then
         * ignored until a chain resets turn. i picks the stake: 0 moves one star, 1 half the row
         * rounded down with a floor of one, 2 the whole row. For example, 7 stars gives 3 for i=1,
         * and 1 star gives 0, which becomes 1. Other values of i only lock the turn.
         */
        public void applyMove(int type, int i)
        {
            if (turn == 0) {
                turn = type;
            } else if (turn == 1) {
                if (type == 2) {
                    return;
                }
            } else if (turn == 2) {
                if (type == 1) {
                    return;
                }
            }

            if(i ==0){
                startMove();
            } else if (i == 1) {
                moveNext(getPlacedCellsMe().size()/2 !=0 ? getPlacedCellsMe().size()/2: 1);
            } else if (i ==2) {
                moveNext(getPlacedCellsMe().size());
            }
        }

        public StarBoard initFrames(ViewGroup vg, OnMoveListener listener) {
            this.listener = listener;
            turn = 0;

            // Earlier frames are dropped before the five grids are rebuilt from their layout ids.
            releaseFrames();

            board = FrameGrid.create(context, vg, R.id.groFrameBoss,
                        CellSpec.create(context)
                                .cellSize(48)
                                .imageSize(43)
                        )
                    .grid(3, 22)
                    .fit()
                    .stack()
            ;

            meFrame = FrameGrid.create(context, vg, R.id.groFrameMe,
                            CellSpec.sized(context, 48, 44)
                                    .cellSize(48)
                                    .imageSize(43)
                    )
                            .grid(5, 13)
                            .reverse()
                            .fit()
                            .stack()
                    ;


            oFrame = FrameGrid.create(context, vg, R.id.groFrameO,
                    CellSpec.square(context, 48)
                            .centered()
                            .imageSize(43)
                    )
                        .grid(10, 7)
                        .fit();

            xFrame = FrameGrid.create(context, vg, R.id.groFrameX,
                    CellSpec.square(context, 48)
                            .centered()
                            .imageSize(43)
            )
                    .grid(10, 7)
                    .fit();

            spaceFrame = FrameGrid.create(context, vg, R.id.groFrameSpace,
                            CellSpec.square(context, 30)
                                    .filled()
                    )
                    .grid(OxGame.boardWidth, OxGame.boardHeight);

                // Only indices up to MAX_INDEX start as stars; any reserve cells beyond 64 stay
                // inactive.
                for(int i=0; i < board.count(); i++)
                {
                    if (i <= MAX_INDEX) {
                        board.cell(i).setActive(true);
                    }
                }

          return this;
        }

        public int getPlacedCount()
        {
            // Counted fresh from the row on each call, so it is 0 before any star arrives.
            return getPlacedCellsMe().size();
        }

        private ArrayList<ViewBuilder.ViewHandle> getPlacedCellsMe() {
            ArrayList<ViewBuilder.ViewHandle> result = new ArrayList<>();
            for (int i = 0; i < meFrame.count(); i++) {
                if (meFrame.cell(i).getContent() != null) {
                    result.add(meFrame.cell(i));
                }
            }
            return result;
        }

        private ArrayList<ViewBuilder.ViewHandle> getTurnCells()
        {
            ArrayList<ViewBuilder.ViewHandle> result = new ArrayList<>();
            // The list is empty for turn 0.
            if(turn==1){
                for (int i = 0; i < oFrame.count(); i++) {
                    if (oFrame.cell(i).getContent() != null) {
                        result.add(oFrame.cell(i));
                    }
                }
            }

            if(turn==2){
                for (int i = 0; i < xFrame.count(); i++) {
                    if (xFrame.cell(i).getContent() != null) {
                        result.add(xFrame.cell(i));
                    }
                }
            }
            return result;
        }

        private ViewBuilder.ViewHandle findFirstEmptyCellMe() {
            for (int i = 0; i < meFrame.count(); i++) {
                if (meFrame.cell(i).getContent() == null) return meFrame.cell(i);
            }
            return null;
        }

        private void flyStar(ArrayList<Integer> indices, int index) {
            // Runs when a star lands: the target space cell gets one of ten randomly chosen
            // ox_starm images and a zoom.
            ViewBuilder.ViewHandle target = spaceFrame.cell(indices.get(index));
            target.setImageName("ox_starm" + RandomUtil.get().nextInt(10))
                    .zoom(null)
                    .scale(0.5, 1)
                    .startZoom()
            ;
        }

        /**
         * Each kept star k flies for 0.5 seconds toward space cell indices[k], offset by -10 on
         * both axes, while shrinking. It starts STEP_DELAY after the star before it, with a note
         * played at the same delay, so the fourth star starts at 0.15 s. indices must have at
         * least as many entries as the row has stars.
         */
        public StarBoard animateStars(ArrayList<Integer> indices)
        {
            double delay = 0;
            ArrayList<ViewBuilder.ViewHandle> meCells = getPlacedCellsMe();

            for(int i =0; i< meCells.size(); i++){
                SoundPlayer.get(context).delayed(delay).playNote(i);
                final int k = i;
                meCells.get(i).getContent()
                            .onEnd(() -> flyStar(indices, k))
                            .delay(delay)
                            .moveToOffset(0.5, spaceFrame.cell(indices.get(k)), -10, -10)
                            .shrink(0.5)
                            .start()
                        ;
                delay += STEP_DELAY;
            }



            return this;
        }



        /**
         * A reserve cell stays visible only if its handle, compared by reference, is the content
         * of some row cell, meaning a star the player still holds; every other reserve cell is
         * hidden.
         */
        public StarBoard markStars(ArrayList<Integer> indices) {
            ArrayList<ViewBuilder.ViewHandle> meCells = getPlacedCellsMe();

            for (int i=0; i < board.count(); i++)
            {
                boolean  bUsedSlot = false;
                for(int j =0; j < meCells.size(); j++)
                {
                    if(board.cell(i) == meCells.get(j).getContent()){
                        bUsedSlot =true;
                        break;
                    }
                }

                if(!bUsedSlot){
                    board.cell(i).hide();
                }
            }

            for(int i=0; i < indices.size(); i++){
                spaceFrame.cell(indices.get(i)).setImageName("ox_starm" + RandomUtil.get().nextInt(10));
            }

            return this;
        }

        /**
         * Active cells show their numbered star image and the rest show the empty image. One
         * second later the opening two reserve stars move into the row.
         */
        public StarBoard refreshFrames() {
            for(int i =0; i < board.count(); i++) {
                board.cell(i).setImageName(board.cell(i).isActive() ? "ox_star_" + i : "empty");
            }

            for(int i =0; i < meFrame.count(); i++) {
                meFrame.cell(i).setImageName(meFrame.cell(i).isActive() ? "ox_star_" + i : "empty");
            }

            for(int i =0; i < oFrame.count(); i++) {
                oFrame.cell(i).setImageName(oFrame.cell(i).isActive() ? "ox_star_" + i : "empty");
            }

            for(int i =0; i < xFrame.count(); i++) {
                xFrame.cell(i).setImageName(xFrame.cell(i).isActive() ? "ox_star_" + i : "empty");
            }

            DelayedRunner.afterWhole(1).run(() -> advanceTurn());
            return this;
        }

        private void advanceTurn() {
            advanceMove(2);
        }

        private void onMoveTick() {
            resolveMove();
        }
    }
}
