/*
 * Builds a swipeable panel of app cards, three apps per page, with left and right arrow buttons.
 * create constructs an AppCardPager, which binds the pager and both arrow groups and starts with
 * the arrows hidden. loadApps must be called after that. Its first call fetches the app list
 * asynchronously, groups it into AppPage objects, and schedules a second loadApps call that fills
 * the pager through refreshPages and sets the arrows. Page changes update arrow visibility and are
 * passed to an optional OnPageChangedListener, and tapping a filled slot opens that app's URL.
 */
package com.base.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lib.google.git.AppListLoader;
import com.lib.view.views.PanelView;
import com.lib.with.util.AdHelper;
import com.lib.with.util.DelayedRunner;
import com.lib.with.vtil.PageAdapterFactory;
import com.lib.with.vtil.PagerBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * 작업: 앱 광고 페이지 패널(페이지 넘김 버튼 포함) 생성
 * 사용: AppCardPagerFactory.create()로 생성
 * 참고: main_body_4admcu 레이아웃에 의존
 *
 * <p>
 * [페이지]
 * [좌로페이지버튼][페이지][우로페이지버튼]
 * <p>
 * [페이지]
 * [앱][앱][앱]
 * <p>
 * <Pager id="viewPager" />
 * <g id="groApp0/1/2" />
 * <g id ="groAppNew0/1/2" />                => new 표시
 */
public class AppCardPagerFactory {
    /**
     * Panel view holding the pager, the two arrow handles and the list of pages. The pages field
     * stays null until the first app list arrives; after that it is both the pager's item source
     * and the reference for the last-page check.
     */
    public static class AppCardPager extends PanelView {
        public interface OnPageChangedListener {
            void onPageChanged(int page);
        }

        OnPageChangedListener listener;
        PagerBuilder.PagerHandle pager;
        ViewBuilder.ViewHandle leftArrow;
        ViewBuilder.ViewHandle rightArrow;
        ArrayList<AppPage> pages;

        /**
         * Both arrows start hidden. They are only shown by the page-selected callback or by
         * updateArrows, so no arrow appears before pages load.
         */
        private AppCardPager(Context context, ViewGroup parent) {
            super(context, parent, R.layout.main_body_4admcu);
            pager = PagerBuilder.bind(context, parent, R.id.viewPager, R.layout.main_body_4admcu_adapt);
            leftArrow = ViewBuilder.bindGroup(context, parent, R.id.groPagerLeft)
                    .setOnPressListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            pager.previous();
                        }
                    })
                    .hide();
            rightArrow = ViewBuilder.bindGroup(context, parent, R.id.groPagerRight)
                    .setOnPressListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            pager.next();
                        }
                    })
                    .hide();

            // Shows both arrows, then hides the left one on the first page and the right one on
            // the last. With 3 pages, position 0 shows only the right arrow, position 1 shows
            // both, and position 2 shows only the left arrow. With a single page both arrows are
            // hidden.
            pager.setOnPageSelectedListener(new PagerBuilder.PagerHandle.OnPageSelectedListener() {
                @Override
                public void onPageSelected(int position) {
                    leftArrow.show();
                    rightArrow.show();
                    if (position == 0) {
                        leftArrow.hide();
                    }
                    if (position == pages.size() - 1) {
                        rightArrow.hide();
                    }
                    notifyListener(position);
                }
            });
        }

        public AppCardPager setListener(OnPageChangedListener listener) {
            this.listener = listener;
            return this;
        }

        private void notifyListener(int page) {
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }

        /**
         * Fills one slot, groApp0 to groApp2, inside page view v, where pos is 0, 1 or 2. If the
         * page has fewer apps, for example 2 apps when pos is 2, the slot group is hidden and
         * nothing else is bound. Otherwise the click handler, name, button text and icon all come
         * from apps.get(pos). The matching groAppNew slot shows the new image when getNewFlag() is
         * 1, and the empty drawable otherwise.
         */
        private void bindAppSlot(final View v, final ArrayList<AppListLoader.AppInfo> apps, final int pos) {
            if (apps.size() <= pos) {
                ViewBuilder.bindGroupByName(context, v, "groApp" + pos)
                        .hide();
                return;
            }

            ViewBuilder.bindGroupByName(context, v, "groApp" + pos)
                    .setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            openUrl(apps.get(pos).getUrl());
                        }
                    })
                    .setText(apps.get(pos).getName())
                    .setButtonText(apps.get(pos).getButtonText())
                    .setImageUrl(apps.get(pos).getIconUrl())
                    .show();
            ViewBuilder.bindGroupByName(context, v, "groAppNew" + pos)
                    .setFrameImage(R.drawable.main_admcu_img_rect)
                    .setImage(apps.get(pos).getNewFlag() == 1 ? R.drawable.main_admcu_new : R.drawable.empty);
        }

        private void openUrl(String url) {
            AdHelper.with(context).setUrl(url).open();
        }

        /**
         * Applies the same arrow rule as the page-selected callback to the pager's current page,
         * so the arrows match the page that is showing after a rebind.
         */
        private void updateArrows() {
            int pos = pager.getCurrentPage();
            leftArrow.show();
            rightArrow.show();
            if (pos == 0) {
                leftArrow.hide();
            }
            if (pos == pages.size() - 1) {
                rightArrow.hide();
            }
        }

        /**
         * Works in two phases. While pages is null, it starts the async load and returns at once.
         * The onLoaded callback builds pages and, after a one-unit delay, calls loadApps again,
         * which now takes the else branch and binds the pager. Later calls rebind from the cached
         * pages without loading again. If the loader returns null, pages stays null and no rebind
         * is scheduled.
         */
        public AppCardPager loadApps() {
            if (pages == null) {
                AppListLoader.with(context).setListener(new AppListLoader.Loader.OnLoadedListener() {
                    @Override
                    public void onLoaded(ArrayList<AppListLoader.AppInfo> apps) {
                        if (apps != null) {
                            // Made Card Page
                            pages = new ArrayList<>();
                            AppPage page = new AppPage();
                            // Groups apps three to a page. addApp returns true when its page
                            // reaches three, so that page is stored and a fresh one is started.
                            // For example, 7 apps give pages of 3, 3 and 1. The trailing partial
                            // page is added below, and an empty leftover page is dropped.
                            for (int i = 0; i < apps.size(); i++) {
                                if (page.addApp(apps.get(i))) {
                                    pages.add(page);
                                    page = new AppPage();
                                }
                            }
                            if (page.getApps().size() > 0) {
                                pages.add(page);
                            }

                            DelayedRunner.delay(1)
                                    .start(new DelayedRunner.TimerHandle.TimeoutAction() {
                                        @Override
                                        public void onTimeout() {
                                            loadApps();
                                        }
                                    });
                        } else {
                            if (pages != null)
                                pages.clear();
                        }
                    }
                }).load();
            } else {
                refreshPages();
                updateArrows();
            }

            return this;
        }

        /**
         * Clears the pager and sets pages as its items. The binder looks up the page at each
         * position and fills its three slots, so each page view shows up to three apps.
         */
        public void refreshPages() {
            pager.clear();
            pager.setItems(pages, new PageAdapterFactory.PageAdapter.ItemBinder() {
                @Override
                public void bind(View v, ArrayList items, int pagePos) {
                    if (pages == null) return;

                    ArrayList<AppListLoader.AppInfo> apps = pages.get(pagePos).getApps();
                    bindAppSlot(v, apps, 0);
                    bindAppSlot(v, apps, 1);
                    bindAppSlot(v, apps, 2);
                }
            });
        }
    }

    public static AppCardPager create(Context context, ViewGroup parent) {
        return new AppCardPager(context, parent);
    }

    private AppCardPagerFactory() {
    }

    /**
     * One page's apps, kept in the order they arrive. addApp has no limit check of its own, so the
     * caller must start a new page once addApp returns true at size three.
     */
    public static class AppPage {
        ArrayList<AppListLoader.AppInfo> apps = new ArrayList<>();

        public boolean addApp(AppListLoader.AppInfo app) {
            apps.add(app);
            return apps.size() == 3;
        }

        public ArrayList<AppListLoader.AppInfo> getApps() {
            return apps;
        }
    }
}
