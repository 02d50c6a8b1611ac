/*
 * Runs the game screen: one activity hosting one fragment, with lifecycle and key events forwarded
 * through a FrameController to the fragment's PsyView. onCreate sets the layout, creates the
 * controller, hands the controller's fragment to frameHelper for the body frame, and then shows
 * the banner. Back, refresh, pause and resume each go controller → fragment → view. Those calls
 * need createContentView to have already run, because that is where the fragment's view field is
 * set. PsyView connects the settings, stage and panel views to one GameSession and binds all three
 * to it again when the session reports ready.
 */
package com.lansanex.picsay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentActivity;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.view.views.LayoutView;
import com.lib.with.util.ResourceHelper;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.BannerAds;

public class PsyAct extends ParentActivity {

	private static int screenMode = 1;

	FrameController controller;

	@Override
	public Context getActContext() {
		return this;
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onAction(int arg0) {
	}

	@Override
	public void onRefresh() {
		// Refresh restarts the game through the view's onPlayAgain, not through the activity.
		controller.handleRefresh();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity here; it opens the settings view, and leaving the
		// screen happens only when settings reports index 2.
		controller.handleBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_act_body_adview);
		// The controller must exist before onPause, onResume, onRefresh or onBackPressed run,
		// since each of them dereferences it without a null check.
		controller = new FrameController(actContext);
		// createFragment also stores the fragment in the controller, so the fragment shown in the
		// frame is the same one the later handlers reach.
		frameHelper.setFrame(actContext, R.id.frameBody, controller.createFragment(), R.id.layAct,
				R.drawable.empty, R.color.this_black, true);
		BannerAds.getInstance(actContext).showWithOption(frameHelper, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops background music and the stage through PsyView.pause.
		controller.handlePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.handleResume();
	}

	public static class PsyFragment extends ParentFragment {

		PsyViewFactory.PsyView view;

		public static PsyFragment newInstance(Context con) {
			PsyFragment fragment = new PsyFragment();
			// The context goes into the field before the fragment is attached, because
			// createContentView reads it to build the view.
			fragment.fragmentContext = con;
			return fragment;
		}

		@Override
		public View createContentView(LayoutInflater inflater, ViewGroup container) {
			// The view is kept in a field so FrameController can reach it after the fragment is
			// shown.
			view = PsyViewFactory.create(fragmentContext);
			return view.rootView;
		}

	}

	/**
	 * Each handler calls fragment.view directly, so it throws a NullPointerException if it runs
	 * before createFragment or before the fragment's content view exists.
	 */
	public class FrameController extends ParentController {

		PsyFragment fragment;

		public FrameController(Context mc) {
			super(mc);
		}

		@Override
		public void restore(Bundle ss) {
		}

		public ParentFragment createFragment() {
			// Each call creates a new fragment and replaces the stored reference, so the handlers
			// act only on the latest one.
			fragment = PsyFragment.newInstance(context);
			return attach(fragment);
		}

		public void handleBack() {
			fragment.view.showSettings();
		}

		public void handleRefresh() {
			fragment.view.onPlayAgain();
		}

		public void handlePause() {
			fragment.view.pause();
		}

		public void handleResume() {
			fragment.view.resume();
		}

	}

	public static class PsyViewFactory {

		public static PsyView create(Context mc) {
			return new PsyView(mc);
		}

		private PsyViewFactory() {

		}

		public static class PsyView extends LayoutView {

			/**
			 * The three child views are created before the session, because the session's ready
			 * listener calls refreshPanels, which binds all three.
			 */
			private PsyView(Context mc) {
				super(mc, R.layout.psy);
				// The settings view reports an index that onButtonClick maps to an action.
				settingsView = SettingsScreens.createSettingsView(mc, parentLayout)
						.setListener(i -> onButtonClick(mc, i));
				stageView = StageScreens.createStageView(mc, parentLayout);
				panelView = PanelFactory.create(mc, parentLayout);
				session = GameSession.createSession(mc).setListener(
						() -> onStageReady());
			}

			SettingsScreens.SettingsView settingsView;
			StageScreens.StageView stageView;
			PanelFactory.PanelView panelView;
			GameSession.SessionData session;

			/**
			 * Index 0 pauses the stage view, 1 resumes it and 2 finishes the screen. Any other
			 * index is ignored.
			 */
			private void onButtonClick(Context context, int index) {
				if (index == 0) {
					stageView.pause();
				} else if (index == 1) {
					stageView.resume();
				} else if (index == 2) {
					ResourceHelper.of(context).screen().finish();
				}
			}

			/**
			 * Each time the session reports ready, the same session object is bound again to the
			 * settings, stage and panel views.
			 */
			private void onStageReady() {
				refreshPanels();
			}

			private void refreshPanels() {
				settingsView.bindSession(session);
				stageView.bindSession(session);
				panelView.bindState(session);
			}

			public void showSettings() {
				settingsView.showSettings();
			}

			public void pause() {
				// Music is controlled through PlaybackControlsHolder, keyed on this view's
				// context, separately from the stage view.
				PlaybackControlsHolder.getControls(viewContext).pauseBgm();
				stageView.pause();
			}

			public void resume() {
				PlaybackControlsHolder.getControls(viewContext).restartBgm();
				stageView.resume();
			}

			public void onPlayAgain() {
				// When start() returns false, the panels are rebound here right away; when it
				// returns true, nothing is rebound here, and the only other path to refreshPanels
				// is the session's ready listener.
				if (!session.start()) {
					refreshPanels();
				}
			}

		}

	}

}
