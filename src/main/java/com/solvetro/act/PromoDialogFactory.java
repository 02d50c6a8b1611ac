/*
 * Builds a popup that shows a title with a particle burst and optionally hands off to an
 * interstitial ad. A loaded promotion fills three image views, and tapping any image or the
 * install button opens the promotion's link. The listener receives 0 on close or when no ad
 * loaded, 1 when the interstitial is shown, 2 on an install tap and 3 on back. loadAd must run
 * before showDialog can show the interstitial, and setPromoListener creates the particles that
 * showDialog animates. The fireAd and adLoaded fields are set from asynchronous callbacks and read
 * later by the click and show paths.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.base.AdManager;
import com.comm.anim.MoveAnimator;
import com.comm.anim.TransitionAnim;
import com.comm.init.FontManager;
import com.lib.google.fire.FireAdBuilder;
import com.lib.view.views.PopupView;
import com.lib.with.util.AdHelper;
import com.lib.with.util.AdLoaderFactory;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.InterstitialHelper;
import com.lib.with.util.Logger;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.SizeUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class PromoDialogFactory {
    public static PromoDialog create(Context context) {
        return new PromoDialog(context);
    }

    private PromoDialogFactory() {}


    public static class PromoDialog extends PopupView {
        private static final boolean debugEnabled = false;

        /**
         * Delay before showAd closes the popup and decides between the interstitial and result 0;
         * with 2, the dialog stays up for 2 s.
         */
        private static int adDelaySeconds = 2;

        public interface PromoListener {
            void onPromoResult(int code);
        }

        private PromoListener listener;

        private AdLoaderFactory.AdLoader adLoader;
        /**
         * False until the loader created in loadAd reports ready. It is reset to false on every
         * loadAd run.
         */
        private boolean adLoaded;
        /**
         * Null until a FireAdBuilder load calls back. handleInstallClick and startFireAd both
         * check it.
         */
        private FireAdBuilder.FireAd fireAd;

        /**
         * Applied to newGameGroup once in the constructor and to the title in setTitle, so
         * setThemeColor affects only later setTitle calls.
         */
        private int themeColor = 0xFFFDE248;
        private ViewBuilder.ViewHandle titleGroup;
        private ViewBuilder.ViewHandle newGameGroup;
        private ViewBuilder.ViewHandle promotionGroup;
        public ViewBuilder.ViewHandle imgGroup;
        public ViewBuilder.ViewHandle img1Group;
        public ViewBuilder.ViewHandle img2Group;
        public ViewBuilder.ViewHandle installGroup;
        public ViewBuilder.ViewHandle closeGroup;
        private FireEffectFactory.FireEffect fireEffect;

        private PromoDialog(Context context) {
            super(context, R.layout.gameview_diaadfull, false);


            setUpView();

            this.titleGroup = ViewBuilder.item(context, this.root, R.id.groTitle).setStyle(4);

            this.newGameGroup = ViewBuilder.item(context, this.root, R.id.groNewGame).setStyle(4).setText("New Game").setTextColor(this.themeColor);

            // Promotion
            this.promotionGroup = ViewBuilder.group(context, this.root, R.id.groPromotion).setGone();

            // main
            this.imgGroup = ViewBuilder.item(context, this.root, R.id.groImg).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    handleInstallClick();
                }
            });
            this.img1Group = ViewBuilder.item(context, this.root, R.id.groImg1).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    handleInstallClick();
                }
            });
            this.img2Group = ViewBuilder.item(context, this.root, R.id.groImg2).setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    handleInstallClick();
                }
            });
            // The three images and the install button share handleInstallClick, so a tap on any of
            // them ends the dialog with code 2.
            this.installGroup = ViewBuilder.item(context, this.root, R.id.groInstall).asButton().setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    handleInstallClick();
                }
            });

            this.closeGroup = ViewBuilder.item(context, this.root, R.id.groClose).asCloseButton().setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    dismissClose();
                }
            });

            // ani
            this.fireEffect = FireEffectFactory.getInstance(context).setTarget(ViewBuilder.group(context, this.root, R.id.groAni));

            // font apply
            FontManager.getApplier(context).setDefaultFont(this.titleGroup).setDefaultFont(this.newGameGroup);
        }

        /**
         * Dismisses before reporting 0, so the listener sees the popup already closed.
         */
        private void dismissClose() {
            dismiss();
            this.notifyListener(0);
        }

        private void notifyListener(int code) {
            if (this.listener != null) this.listener.onPromoResult(code);
        }

        /**
         * Besides storing the listener, this schedules spawnParticles 0.5 s later and starts
         * loading the promotion into the three image handles. showDialog with isRandom true must
         * come after those particles exist, because animateParticles walks the list that
         * spawnParticles creates.
         */
        public PromoDialog setPromoListener(PromoListener listener) {
            this.listener = listener;



            DelayedRunner.afterDelay(0.5).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    fireEffect.spawnParticles();
                }
            });

            FireAdBuilder.with(context).setListener(new FireAdBuilder.Loader.LoadListener() {
                @Override
                public void onLoaded(FireAdBuilder.FireAd ad) {
                    fireAd = ad;
                }
            }).load(imgGroup, img1Group, img2Group);
            return this;
        }


        /**
         * Loads a promotion of the given type. When it arrives, the interstitial is shown, and
         * once that closes, showFire opens this popup on the promotion view. If the load never
         * calls back, nothing is shown.
         */
        public PromoDialog showWithFireAd(final int type) {
            FireAdBuilder.with(context).setListener(new FireAdBuilder.Loader.LoadListener() {
                @Override
                public void onLoaded(FireAdBuilder.FireAd ad) {
                    fireAd = ad;

                    InterstitialHelper.getInstance().show(context, new InterstitialHelper.Handle.Callback() {
                        @Override
                        public void onClosed() {
                            showFire();
                        }
                    });
                }
            }).loadType(type, this.imgGroup, this.img1Group, this.img2Group);


            return this;
        }

        /**
         * After 1 s, builds a test or live interstitial loader for the configured unit id.
         * adLoaded is reset before the request, so showAd waits for this load rather than an
         * earlier one.
         */
        public void loadAd() {
            DelayedRunner.afterSeconds(1).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    String unitId = AdManager.getInstance(context).getInterstitialId();
                    adLoader = AdManager.testMode ? AdLoaderFactory.createTest(context, unitId) : AdLoaderFactory.create(context, unitId);

                    adLoaded = false;
                    Logger.d("AD isAdmobLoaded Request");
                    adLoader.load(new AdLoaderFactory.AdLoader.ReadyListener() {
                        @Override
                        public void onReady() {
                            adLoaded = true;
                            Logger.d("AD isAdmobLoaded Loaded");
                        }
                    });

                }
            });
        }

        /**
         * With a themeColor of 0, the title keeps the color it already had.
         */
        public PromoDialog setTitle(String text) {
            this.titleGroup.setText(text);
            if (this.themeColor != 0) this.titleGroup.setTextColor(this.themeColor);
            return this;
        }

        /**
         * @param forShow whether an interstitial ad is shown after the dialog
         * @param isRandom whether the particle animation runs
         * */
        public PromoDialog showDialog(final boolean forShow, final boolean isRandom) {
            super.show();

            this.titleGroup.show();

            // Reset to gone on every show, so a promotion left by an earlier showFire does not
            // stay visible.
            this.promotionGroup.setGone();
            if (isRandom)
                this.fireEffect.animateParticles();
            else
                this.fireEffect.hide();

            TransitionAnim.create(this.context).playWobble(this.titleGroup, 0.5, null);

            Logger.d("Start forShow ", "NoAdview: ", AdManager.rewardEnabled, " isAdviewRandom: ", forShow);

            // When rewardEnabled is true, forShow is ignored and this method reports no result of
            // its own.
            if (AdManager.rewardEnabled == false) {
                if (forShow) showAd();
            }

            return this;
        }

        /**
         * Defers showDialog by 0.05 s, so the dialog is not yet shown when this returns.
         */
        public PromoDialog showDelayed(final boolean forShow, final boolean isRandom) {
            DelayedRunner.afterDelay(0.05).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    showDialog(forShow, isRandom);
                }
            });
            return this;
        }

        /**
         * Opens the popup directly on the promotion view, skipping the title animation, particles
         * and interstitial path of showDialog.
         */
        public PromoDialog showFire() {
            super.show();
            startFireAd();
            return this;
        }

        /**
         * The link opens only when a promotion is loaded and ready, but every tap closes the
         * dialog and reports 2.
         */
        private void handleInstallClick() {
            if (this.fireAd != null && this.fireAd.isReady()) {
                AdHelper.with(context).setTarget(this.fireAd.getLink()).open();
            }
            dismiss();
            this.notifyListener(2);
        }

        /**
         * After adDelaySeconds the popup closes. Result 1 means the interstitial was shown; 0
         * means no ad had loaded. If loadAd was never called, adLoader stays null but is not
         * touched, because adLoaded is false.
         */
        private void showAd() {
            DelayedRunner.afterSeconds(adDelaySeconds).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    dismiss();

                    Logger.d("Start AD");
                    if (adLoaded) {
                        adLoader.show();
                        Logger.d("Start AD Show");
                        notifyListener(1);
                    } else {
                        Logger.d("Start AD Show Not Loaded");
                        notifyListener(0);
                    }
                }
            });
        }


        /**
         * Reports 3 and makes no dismiss call here.
         */
        @Override
        public void onBack() {
            notifyListener(3);
        }

        private void checkAdAndShow(final boolean isTrueAd) {
            DelayedRunner.afterSeconds(adDelaySeconds).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    if (isTrueAd && fireAd != null && fireAd.isReady() && AdManager.getInstance(context).isRewardReached()) {
                        startFireAd();
                    } else {
                        dismissClose();
                    }
                }
            });
        }

        /**
         * Swaps the title for the promotion group; fireAd.show is called only when a promotion has
         * loaded.
         */
        private void startFireAd() {
            this.titleGroup.hide();
            this.promotionGroup.show();
            if (this.fireAd != null) this.fireAd.show();
        }

        public PromoDialog setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

    }


    /**
     * Lazily creates one factory and returns a new FireEffect per call, since FireEffect is an
     * inner class and needs an enclosing instance.
     */
    public static class FireEffectFactory {
        private static FireEffectFactory instance;

        private FireEffect newEffect(Context context) {
            return new FireEffect(context);
        }

        public static FireEffect getInstance(Context context) {
            if (instance == null) {
                instance = new FireEffectFactory();
            }
            return instance.newEffect(context);
        }


        private FireEffectFactory() {}

        public class FireEffect {

            private ViewBuilder.ViewHandle target;
            private Context context;

            private ArrayList<View> particles;
            private int maxX;
            private int maxY;

            private FireEffect(Context context) {
                this.context = context;
            }

            /**
             * Negates size when chance(2) hits. For 0 it returns 0 either way.
             */
            private int applyRandomSign(int size) {
                return RandomUtil.getInstance().chance(2) ? -size : size;
            }

            public FireEffect setTarget(ViewBuilder.ViewHandle target) {
                this.target = target;
                return this;
            }

            public void hide() {
                this.target.hide();
            }

            /**
             * Creates 500 invisible 30 dp buttons inside the target layout, all sharing one
             * LayoutParams object, and sets the 2000 range used for offsets. Each call adds
             * another 500 views and replaces the list, and the earlier views stay in the layout.
             */
            public FireEffect spawnParticles() {
                this.maxX = 2000;
                this.maxY = 2000;

                particles = new ArrayList<>();
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                        SizeUtil.of(context).dp(30),
                        SizeUtil.of(context).dp(30)
                );
                for (int i = 0; i < 500; i++) {
                    View particle = new Button(context);
                    particle.setLayoutParams(layout);
                    particle.setBackgroundResource(RandomUtil.getInstance().chance(4) ? R.drawable.fire_light : R.drawable.fire_star );
                    particle.setVisibility(View.INVISIBLE);
                    this.target.getLayout().addView(particle);
                    particles.add(particle);
                }
                return this;
            }

            /**
             * spawnParticles must run first. Each particle gets its own random duration from 30 to
             * 120, start from 0.1 to 3 and end from 0.5 to 2. Its x and y offsets each come from 0
             * to 2000 with a random sign.
             */
            public FireEffect animateParticles() {
                this.target.show();

                for (int i = 0; i < particles.size(); i++) {
                    int duration = RandomUtil.getInstance().nextInt(30, 120);
                    double start = RandomUtil.getInstance().nextDouble(0.1, 3);
                    double end = RandomUtil.getInstance().nextDouble(0.5, 2);
                    int rawX = RandomUtil.getInstance().nextInRange(0, this.maxX, 3);
                    int rawY = RandomUtil.getInstance().nextInRange(0, this.maxY, 3);
                    int x = applyRandomSign(rawX);
                    int y = applyRandomSign(rawY);
                    // Always 0, since negating 0 gives 0, so the last two offsets passed to
                    // MoveAnimator are 0 for every particle.
                    int fx = applyRandomSign(0);
                    int fy = applyRandomSign(0);

                    MoveAnimator.of(context).animate(particles.get(i), start, end, 0.0, x, y, fx, fy, duration, null);
                }

                return this;
            }
        }

    }
}
