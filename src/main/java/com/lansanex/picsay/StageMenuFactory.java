/*
 * Shows a modal dialog listing the stages of the current play and reports which stage the user
 * chose. StageMenuBuilder reads progress from ProgressStore and builds one list item per stored
 * record of that play. Each item's background and star image depend on its stage and score. When
 * an item is chosen, the builder saves the play and stage through ProgressStore, opens
 * ProgressStore.activityClass, and then passes the stage number to the listener.
 */
package com.lansanex.picsay;

import android.content.Context;

import com.lib.dit.DialogBuilder;
import com.lib.dit.ListData;
import com.lib.fram.database.EntityType;
import com.lib.media.ThemeSource;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.TextNumber;

import java.util.ArrayList;

/**
 * 스테이지 선택 메뉴를 만든다.
 */
public class StageMenuFactory {

  /** 빌더를 생성한다. */
  public static StageMenuBuilder create(Context con) {
    return new StageMenuBuilder(con);
  }

  private StageMenuFactory() {
  }

  /**
   * 스테이지 목록 메뉴를 구성하고 실행하는 빌더.
   */
  public static class StageMenuBuilder {

    /** 스테이지 선택 콜백. */
    public interface OnStageSelectedListener {
      void onStageSelected(int selectedStage);
    }

    private StageMenuBuilder(Context c) {
      context = c;
    }

    OnStageSelectedListener listener;

    private void notifyListener(int stage) {
      // The listener is copied to a local first, so the null check and the call use the same
      // reference; with no listener set, the choice is saved but not reported.
      OnStageSelectedListener current = listener;
      if (current != null) {
        current.onStageSelected(stage);
      }
    }

    /** 콜백 리스너를 설정한다. */
    public StageMenuBuilder setListener(OnStageSelectedListener listener) {
      this.listener = listener;
      return this;
    }

    /** 현재 플레이로 메뉴를 표시한다. */
    public StageMenuBuilder showCurrent() {
      // Re-stores the current value through showStage, so both entry points run the same
      // store-then-show path.
      int selected = ProgressStore.getHandle(context).getCurrentStage();
      return showStage(selected);
    }

    /** 지정한 플레이로 메뉴를 표시한다. */
    public StageMenuBuilder showStage(int selected) {
      // The value is stored before anything is read. The title and buildItems both read
      // getCurrentStage afterwards, so they use the state just written.
      ProgressStore.getHandle(context).setStage(selected);
      String title = "Stage - play" + ProgressStore.getHandle(context).getCurrentStage();
      assembleMenu(title);
      return this;
    }

    Context context;

    /** 스테이지 항목 목록을 빌드한다. */
    private ListData.Builder buildItems() {
      ListData.Builder da = ListData.create();
      ThemeSource.Theme theme = ThemeSource.get(context);
      int play = ProgressStore.getHandle(context).getCurrentStage();
      int stage = ProgressStore.getHandle(context).getCurrentLevel();
      ArrayList<EntityType> list = ProgressStore.getHandle(context).getRecordsFor(play);
      for (int i = 0; i < list.size(); i++) {
        int backResid = theme.getResId("stage_grix_close");
        int rightType;
        int rightResid;

        // A record whose stage equals the current level gets the "now" background, type 1 and no
        // right image. Otherwise a positive score gets the open background, type 2 and a star
        // image: score 5 or 3 gives star3, 2 gives star2, and 1 gives star1. A score of 0 or below
        // keeps the closed background, with type 0 and no image.
        if (((PsyDbManager.PsyEty) list.get(i)).getStage() == stage) {
          backResid = theme.getResId("stage_grix_now");
          rightType = 1;
          rightResid = 0;
        } else if (list.get(i).getScore() > 0) {
          backResid = theme.getResId("stage_grix_open");
          if (list.get(i).getScore() >= 3) {
            rightResid = theme.getResId("stage_star3");
          } else if (list.get(i).getScore() == 2) {
            rightResid = theme.getResId("stage_star2");
          } else {
            rightResid = theme.getResId("stage_star1");
          }
          rightType = 2;
        } else {
          rightType = 0;
          rightResid = 0;
        }
        // The item text is just the stage number, for example "7". onFinish parses it back into an
        // int, so this text must stay numeric.
        da.add(rightType, backResid, "" + ((PsyDbManager.PsyEty) list.get(i)).getStage(), rightResid);
      }
      return da;
    }

    private void assembleMenu(String title) {

      DialogBuilder.create(context, 7).onChoice(result -> onFinish(result)).modal().mode(1).items(title, buildItems(), 4).show();
    }

    private void onFinish(ListData.Item result) {

      // The choice is saved and the activity opened before the listener runs, so the listener sees
      // the updated progress.
      saveAndRecord(result);
      notifyListener(TextNumber.of(result.getText()).intValue());
    }

    private void saveAndRecord(ListData.Item de) {

      // Stores the current play paired with the chosen stage; choosing the item "4" while play 1
      // is current stores play 1 and stage 4.
      ProgressStore.getHandle(context).setStageLevel(ProgressStore.getHandle(context).getCurrentStage(), TextNumber.of(de.getText()).intValue());
      ResourceHelper.target(context, ProgressStore.activityClass).open(1);
    }

  }

}
