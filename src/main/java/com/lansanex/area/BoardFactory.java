package com.lansanex.area;

import android.content.Context;

import com.lib.with.ctil.CountList;
import com.lib.with.ctil.CountValues;
import com.lib.with.ctil.GridIndex;
import com.lib.with.gix.GridCell;
import com.lib.with.gix.GridRows;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.TextNumber;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * BoardFactory — creates character boards (CharBoard).
 * Each board contains a grid of CharTile cells that can fly in, drop, and change images.
 */
public class BoardFactory {

    // ── Singleton state ──
    private static BoardFactory instance = null;

    // ── Factory ──
    private CharBoard createBoard(Context context, int rows, int cols, ArrayList<ViewBuilder.ViewHandle> viewHandles) {
        return new CharBoard(context, rows, cols, viewHandles);
    }

    /**
     * A new board is built on every call; only the factory object is shared.
     */
    public static CharBoard getBoard(Context context, int rows, int cols, ArrayList<ViewBuilder.ViewHandle> viewHandles) {
        if (instance == null) {
            instance = new BoardFactory();
        }
        return instance.createBoard(context, rows, cols, viewHandles);
    }

    private BoardFactory() {
    }

    // ═══════════════════════════════════════════════
    // CharBoard — 2D grid of animated character tiles
    // ═══════════════════════════════════════════════
    public class CharBoard {

        Context context;
        public int rows = 0;
        public int columns = 0;
        public ArrayList<CharTile> tiles;

        private static final int CELL_SIZE = 70;
        private static final int CELL_GAP = 10;
        private static final int CELL_PADDING = 32;

        private CharBoard(Context context, int rows, int cols, ArrayList<ViewBuilder.ViewHandle> viewHandles) {
            this.context = context;
            this.rows = rows;
            this.columns = cols;
            this.tiles = new ArrayList<>();
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    // viewHandles needs an entry for every index this yields, and image names
                    // cycle through 31 names: index 33 uses "char_2".
                    int index = GridIndex.of(cols).get(r, c);
                    CharTile cell = new CharTile(context, rows, cols, r, c, "char_" + (index % 31), viewHandles.get(index));
                    tiles.add(randomizeTile(cell));
                }
            }
        }

        // ── Image and animation ──

        /** Move the tile at the given index to its target position */
        private void moveTile(int idx) {
            tiles.get(idx).applyTarget();
        }

        /** Show the next tile of a row, keeping the visible tiles centered */
        private void stackRow(int row) {
            ArrayList<Integer> rowCells = GridRows.of(rows, columns).cellsInRow(row);
            int visibleCount = 0;
            for (int i = 0; i < rowCells.size(); i++) {
                if (tiles.get(rowCells.get(i)).isVisible()) {
                    visibleCount++;
                }
            }
            // An even count goes right of centre, an odd count goes left; with 7 columns, counts
            // 0, 1, 2, 3 show columns 3, 2, 4, 1.
            int startCol = visibleCount % 2 == 0 ? (columns / 2) + (visibleCount / 2) : (columns / 2) - ((visibleCount + 1) / 2);
            for (int i = 0; i < tiles.size(); i++) {
                // Once the computed column falls outside the row, no tile matches and nothing more
                // is shown.
                if (tiles.get(i).getRow() == row && tiles.get(i).getColumn() == startCol) {
                    tiles.get(i).setVisible(true);
                }
            }
        }

        /** Apply a pattern string: each entry shows tiles in the row offset from targetRow by its key */
        public CharBoard applyPattern(int targetRow, String pattern) {
            for (CountValues.Entry part : CountList.parse(pattern).entries()) {
                // Each entry's key is a row offset above targetRow, and its count is how many
                // tiles that row shows.
                int row = targetRow - TextNumber.of(part.getKey()).toInt();
                for (int j = 0; j < part.getCount(); j++) {
                    stackRow(row);
                }
            }
            // Images are refreshed only after all rows are stacked, so hidden tiles get the empty
            // image.
            for (int i = 0; i < tiles.size(); i++) {
                tiles.get(i).refreshImage();
            }
            return this;
        }

        /** Animate tile drop — moves the bottom rows' tiles to their target positions */
        public CharBoard dropRows(ViewBuilder.ViewHandle handle, int depth) {
            double delay = 0.0;
            // Integer division, so the handle height must be nonzero: a height of 700 with depth 1
            // gives 10 * 2 + 10 = 30.
            int offset = (7000 / handle.getHeight()) * (depth + 1) + 10;
            handle.setAnimListener(null).setDuration(0.12d * (depth + 1)).translateY(offset);
            // Rows move bottom-up, each 0.1 s later: depth 1 moves the last row at 0.1 s and the
            // row above it at 0.2 s.
            for (int i = 0; i < depth + 1; i++) {
                delay += 0.1d;
                for (int j = 0; j < tiles.size(); j++) {
                    if (tiles.get(j).getRow() == (rows - 1) - i) {
                        int idx = j;
                        DelayedRunner.after(delay).run(() -> moveTile(idx));
                    }
                }
            }
            return this;
        }

        /** Give a tile a random target position and duration */
        public CharTile randomizeTile(CharTile tile) {
            int edge = RandomUtil.get().nextInt(4);
            double duration = RandomUtil.get().nextDouble(1.0d, 1.5d);
            switch (edge % 4) {
                case 0:
                    RandomUtil.get().nextInt(1080);
                    RandomUtil.get().nextSigned(1920);
                    break;
                case 1:
                    RandomUtil.get().nextInt(2160);
                    RandomUtil.get().nextInt(1920);
                    break;
                case 2:
                    RandomUtil.get().nextInRange(1080, 2160);
                    RandomUtil.get().nextSigned(3840);
                    break;
                case 3:
                    RandomUtil.get().nextInt(2160);
                    RandomUtil.get().nextInt(3840);
                    break;
            }
            // The target is x between -1080 and 2160 and y between 0 and -1920, with a duration of
            // 1.0 to 1.5 s, and the tile is placed at once.
            tile.setTarget(RandomUtil.get().nextInRange(-1080, 2160), -RandomUtil.get().nextInt(1920), duration);
            return tile;
        }
    }

    // ═══════════════════════════════════════════════
    // CharTile — a single animated tile in the game grid
    // ═══════════════════════════════════════════════
    public static class CharTile extends GridCell {

        Context context;
        public int targetX;
        public int targetY;
        public double duration;

        public CharTile(Context context, int rows, int cols, int row, int col, String imageName, ViewBuilder.ViewHandle viewHandle) {
            super(rows, cols, row, col, imageName, viewHandle);
            this.context = context;
        }

        /** Set target position and duration for tile motion */
        public CharTile setTarget(int x, int y, double duration) {
            this.targetX = x;
            this.targetY = y;
            this.duration = duration;
            return this;
        }

        /** Animate to target position using set duration */
        public void applyTarget() {
            // Uses the values from the last setTarget; before any call, these are 0, 0 and 0.
            view.moveTo(targetX, targetY, duration);
        }

        /** Show the tile's image if visible, else the empty image */
        public void refreshImage() {
            if (isVisible()) {
                view.setImageName(getImageName());
            } else {
                view.setImage(R.drawable.empty);
            }
        }
    }
}
