/*
 * List fragment that shows a TableHandler's rows under an optional header chosen by the handler's
 * header style: a banner image, a paging carousel of featured items, or nothing. initializeContent
 * runs setup in a fixed order: background, title, header view, row adapter, scroll position, then
 * content. Header sizes come from the shorter screen edge and two fixed height-to-width ratios.
 * The carousel's page survives recreation through the saved-state key featuredIndex. Clicked list
 * positions are shifted past the header views before indexing the handler's rows.
 */
package com.lanmetra.thechurchapp.handlers.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmetra.thechurchapp.dataObjects.HeaderItem;
import com.lanmetra.thechurchapp.handlers.common.HandlerListFragment;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.ApplicationInstance;
import com.lanmetra.util.ColorUtil;
import com.lanmetra.util.DeviceUtil;
import com.lanmetra.util.PlaceholderUtil;
import com.lanmetra.util.StringUtil;
import com.lanmetra.util.ViewUtil;
import com.lanmetra.util.glide.GlideApp;
import com.lanmetra.util.glide.GlideLoader;
import com.lanmetra.widgets.DotIndicator;
import com.lanmetra.widgets.dotViewPager.InfinitePagerAdapter;
import com.lanmetra.widgets.dotViewPager.ViewListPagerAdapter;
import com.subsplashconsulting.churchapp.R;

import java.net.URL;
import java.util.ArrayList;

public class TableFragment extends HandlerListFragment {
    private static final String TAG = "TableFragment";
    /**
     * One inflated page per non-null header item, in item order; these become the carousel's
     * pages.
     */
    private ArrayList<View> featuredList;
    private ViewPager viewPager;
    /**
     * Height-to-width ratios: header height is the shorter screen edge times the ratio, and
     * content width is height divided by it, which brings the width back to the shorter edge.
     */
    protected static double ASPECT_RATIO_FEATURED = 0.5625d;
    protected static double ASPECT_RATIO_BANNER = 0.353125d;
    protected static final long MINIMUM_CLICK_INTERVAL = 1500;
    /**
     * Time in milliseconds of the last click canClickItem accepted; 0 lets the first click
     * through.
     */
    protected long lastItemClickTimestamp = 0;
    private View headerView = null;
    private TableRowAdapter adapter = null;
    protected ViewGroup containerView;
    /**
     * Restored in onCreateView and applied when the carousel is next built.
     */
    private int featuredIndex;

    public TableFragment() {
    }

    @SuppressLint({"ValidFragment"})
    public TableFragment(NavigationHandler navigationHandler) {
        super(navigationHandler);
    }

    private void setBackgroundColorForHeaderView(View view) {
        View background;
        // Returns quietly when either the view or its background child is missing.
        if (view == null || (background = view.findViewById(R.id.table_header_background)) == null) {
            return;
        }
        background.setBackgroundColor(ColorUtil.parseColor(getHeaderBackgroundHex()));
    }

    private void setupFeaturedItems() {
        // Reusing and clearing the list keeps repeated header builds from piling up duplicate
        // pages.
        if (this.featuredList == null) {
            this.featuredList = new ArrayList<>();
        } else {
            this.featuredList.clear();
        }
        TableHandler tableHandler = (TableHandler) this.handler;
        // Indexes by position over all header items and skips null ones, so there can be fewer
        // pages than items.
        for (int i = 0; i < tableHandler.header.items.size(); i++) {
            final HeaderItem headerItem = tableHandler.getHeaderItem(i);
            if (headerItem != null) {
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.featured_item, null);
                itemView.setBackgroundColor(ColorUtil.parseColor(getHeaderBackgroundHex()));
                int featuredHeaderHeight = (int) getFeaturedHeaderHeight();
                int featuredHeaderContentWidth = (int) getFeaturedHeaderContentWidth();
                PlaceholderUtil.applyPlaceholder(GlideApp.with(this), itemView, featuredHeaderContentWidth, featuredHeaderHeight, ColorUtil.parseColor(getHeaderForegroundHex()), 0.55f);
                // The activity is captured when the page is built and used later by the click
                // listener.
                final Context context = getActivity();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationHandler navigationHandler = headerItem.getNavigationHandler();
                        if (navigationHandler != null) {
                            navigationHandler.navigate(context);
                        }
                    }
                });
                // setLetterSpacing exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((TextView) itemView.findViewById(R.id.subtitle)).setLetterSpacing(0.05f);
                }
                ViewUtil.setText(itemView, R.id.title, headerItem.getName(), true);
                ViewUtil.setText(itemView, R.id.subtitle, headerItem.subtitle, true);
                // Without a title or subtitle, swap to the plain bottom gradient
                if (!StringUtil.hasText(headerItem.getName()) && !StringUtil.hasText(headerItem.subtitle)) {
                    itemView.findViewById(R.id.gradient_top).setVisibility(View.GONE);
                    itemView.findViewById(R.id.gradient_bottom_title).setVisibility(View.GONE);
                    itemView.findViewById(R.id.gradient_bottom_no_title).setVisibility(View.VISIBLE);
                }
                // The image is requested at the carousel content width, e.g. 1080 on a 1080x1920
                // screen.
                URL imageUrl = headerItem.getImageUrl((int) getFeaturedHeaderContentWidth());
                if (imageUrl != null) {
                    ImageView imageView = itemView.findViewById(R.id.featured_image);
                    GlideLoader.load(imageUrl.toString(), GlideApp.with(this)).into(imageView);
                }
                this.featuredList.add(itemView);
            }
        }
    }

    private void setupPageTransformer() {
        this.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            // Computed once when the transformer is created, not on each page change.
            final boolean isLandscapeTablet = DeviceUtil.isTablet() && DeviceUtil.getDisplayMetrics().widthPixels > DeviceUtil.getDisplayMetrics().heightPixels;

            // Maps an offset in [-1, 1] to 1 at the centre, falling to 0 at either end, then
            // raises it to power; e.g. offset 0.1 or -0.1 with power 10 gives 0.9^10 ≈ 0.35.
            public float fadeCurve(float offset, int power) {
                if (offset <= 0.0f) {
                    offset += 1.0f;
                } else {
                    offset = 1.0f - offset;
                }
                return (float) Math.pow(offset, power);
            }

            @Override
            public void transformPage(View view, float position) {
                int width = view.getWidth();
                // Side padding shifts the resting page's position by padding/width, so that amount
                // is subtracted to make the centred page read 0. On a 1920x1080 landscape screen
                // the padding is (1920 - 1080) / 2 = 420.
                float pageOffset = position - (((float) (int) TableFragment.this.getFeaturedHeaderPagerPadding()) / width);
                View titleView = view.findViewById(R.id.title);
                View subtitleView = view.findViewById(R.id.subtitle);
                ImageView imageView = view.findViewById(R.id.featured_image);
                // Pages more than one page away hide their text and skip the translations; the
                // negated test is also true for NaN.
                if (pageOffset <= -1.0f || !(pageOffset <= 1.0f)) {
                    titleView.setAlpha(0.0f);
                    subtitleView.setAlpha(0.0f);
                    return;
                }
                float halfOffset = pageOffset / 2.0f;
                // Parallax: the title moves half a page per unit offset, the subtitle a third, and
                // the image half a page in the opposite direction.
                titleView.setTranslationX((titleView.getWidth() + width) * halfOffset);
                subtitleView.setTranslationX((pageOffset / 3.0f) * (titleView.getWidth() + width));
                if (!this.isLandscapeTablet) {
                    imageView.setTranslationX(halfOffset * (width + titleView.getWidth()) * -1.0f);
                } else {
                    imageView.setTranslationX(0.0f);
                }
                // The higher power makes the subtitle fade faster than the title as a page leaves
                // the centre.
                titleView.setAlpha(fadeCurve(pageOffset, 10));
                subtitleView.setAlpha(fadeCurve(pageOffset, 14));
            }
        });
    }

    public boolean canClickItem(View view) {
        // Rejects untagged views and any click within 1500 ms of the last accepted one. For
        // example, after a click accepted at 10000, a click at 11500 is refused and one at 11501
        // is taken; rejected clicks do not reset the timer.
        if (view.getTag() == null || System.currentTimeMillis() <= this.lastItemClickTimestamp + MINIMUM_CLICK_INTERVAL) {
            return false;
        }
        this.lastItemClickTimestamp = System.currentTimeMillis();
        return true;
    }

    protected View createBannerView() {
        URL bannerUrl = ((TableHandler) this.handler).getBannerUrl();
        // Without a banner URL no banner header is built, and ensureHeaderViews adds nothing.
        if (bannerUrl == null) {
            return null;
        }
        View bannerView = ViewUtil.inflate(R.layout.table_header, this.containerView, getActivity());
        int bannerHeaderContentWidth = (int) getBannerHeaderContentWidth();
        int bannerHeaderHeight = (int) getBannerHeaderHeight();
        setBackgroundColorForHeaderView(bannerView);
        PlaceholderUtil.applyPlaceholder(GlideApp.with(this), bannerView, bannerHeaderContentWidth, bannerHeaderHeight, ColorUtil.parseColor(getHeaderForegroundHex()));
        ImageView imageView = bannerView.findViewById(R.id.table_banner);
        // The image is sized explicitly. On a 1080x1920 screen the height is (int)(1080 *
        // 0.353125) = 381 and the width is (int)(381.375 / 0.353125) = 1080.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = bannerHeaderContentWidth;
        layoutParams.height = bannerHeaderHeight;
        imageView.setLayoutParams(layoutParams);
        GlideLoader.load(bannerUrl.toString(), GlideApp.with(this)).into(imageView);
        return bannerView;
    }

    /**
     * Hook for subclasses; null means the list gets no header.
     */
    protected View createEmptyHeaderView() {
        return null;
    }

    protected View createFeaturedView() {
        View featuredView = ViewUtil.inflate(R.layout.featured_view, this.containerView, getActivity());
        this.viewPager = featuredView.findViewById(R.id.featured_pager);
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
        layoutParams.width = getHeaderWidth();
        layoutParams.height = (int) getFeaturedHeaderHeight();
        int featuredHeaderPagerPadding = (int) getFeaturedHeaderPagerPadding();
        // The pager spans the full header width, and equal side padding centres one content-width
        // page; with clipping off, the padding area still draws neighbouring pages.
        this.viewPager.setClipToPadding(false);
        this.viewPager.setPadding(featuredHeaderPagerPadding, 0, featuredHeaderPagerPadding, 0);
        this.viewPager.setPageMargin(0);
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter();
        setupFeaturedItems();
        for (int i = 0; i < this.featuredList.size(); i++) {
            pagerAdapter.addView(this.featuredList.get(i), i);
        }
        setupPageTransformer();
        // Fewer than four pages use the plain adapter; four or more are wrapped in
        // InfinitePagerAdapter. The indicator test below reads the count of whichever adapter was
        // set.
        if (pagerAdapter.getCount() < 4) {
            this.viewPager.setAdapter(pagerAdapter);
        } else {
            this.viewPager.setAdapter(new InfinitePagerAdapter(pagerAdapter));
        }
        DotIndicator dotIndicator = featuredView.findViewById(R.id.indicator);
        if (this.viewPager.getAdapter().getCount() > 1) {
            dotIndicator.setViewPager(this.viewPager);
        } else {
            dotIndicator.setVisibility(View.INVISIBLE);
        }
        // Index 0 is where the pager already starts, so only nonzero saved indexes are applied.
        if (this.featuredIndex != 0) {
            this.viewPager.setCurrentItem(this.featuredIndex);
        }
        return featuredView;
    }

    protected void ensureHeaderViews() {
        if (getListView() == null) {
            return;
        }
        // Removes the previous header before building a new one so repeated calls do not stack
        // headers.
        if (getListView().getHeaderViewsCount() > 0 && this.headerView != null) {
            getListView().removeHeaderView(this.headerView);
        }
        if (this.handler == null) {
            return;
        }
        View newHeaderView;
        switch (this.handler.getHeaderStyle()) {
            case BANNER:
                newHeaderView = createBannerView();
                break;
            case FEATURED:
                newHeaderView = createFeaturedView();
                break;
            default:
                newHeaderView = createEmptyHeaderView();
                break;
        }
        if (newHeaderView != null) {
            // The header is added as non-selectable, so clicks on it are not reported as list item
            // clicks.
            getListView().addHeaderView(newHeaderView, null, false);
        }
        // Stored even when null, so the next call does not try to remove a header that was never
        // added.
        this.headerView = newHeaderView;
    }

    @Override
    public int getBackgroundResourceId() {
        return R.color.plain_background;
    }

    protected double getBannerHeaderContentWidth() {
        return getBannerHeaderHeight() / ASPECT_RATIO_BANNER;
    }

    protected double getBannerHeaderHeight() {
        return Math.min(DeviceUtil.getDisplayMetrics().widthPixels, DeviceUtil.getDisplayMetrics().heightPixels) * ASPECT_RATIO_BANNER;
    }

    protected double getFeaturedHeaderContentWidth() {
        return getFeaturedHeaderHeight() / ASPECT_RATIO_FEATURED;
    }

    protected double getFeaturedHeaderHeight() {
        return Math.min(DeviceUtil.getDisplayMetrics().widthPixels, DeviceUtil.getDisplayMetrics().heightPixels) * ASPECT_RATIO_FEATURED;
    }

    protected double getFeaturedHeaderPagerPadding() {
        // Centres a content-width page within the header; this is 0 in portrait on a phone, where
        // both widths equal the screen width.
        return (getHeaderWidth() - getFeaturedHeaderContentWidth()) / 2.0d;
    }

    public String getHeaderBackgroundHex() {
        return ApplicationInstance.getThemePalette().block;
    }

    public String getHeaderForegroundHex() {
        return ApplicationInstance.getThemePalette().blockAccent;
    }

    protected int getHeaderWidth() {
        return DeviceUtil.getDisplayMetrics().widthPixels;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.table_plain;
    }

    @Override
    public int getRowLayoutResourceId() {
        return R.layout.table_row_plain;
    }

    @Override
    protected int getRowPositionOffset(int i) {
        // List positions count header views first; with one header, position 3 maps to row index
        // 2.
        return i - getListView().getHeaderViewsCount();
    }

    @Override
    public void initializeContent() {
        if (this.handler == null) {
            return;
        }
        TableHandler tableHandler = (TableHandler) this.handler;
        updateBackground();
        setTitle(tableHandler.getHeaderTitle());
        ensureHeaderViews();
        setupTableRowAdapter();
        loadScrollPosition();
        showContent();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (bundle != null) {
            // Read before super builds the view, so createFeaturedView can apply it.
            this.featuredIndex = bundle.getInt("featuredIndex");
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the header, the pager adapter and the cached pages so nothing keeps the old
        // views.
        if (getListView() != null && this.headerView != null) {
            getListView().removeHeaderView(this.headerView);
        }
        this.headerView = null;
        if (this.viewPager != null) {
            this.viewPager.setAdapter(null);
        }
        this.viewPager = null;
        if (this.featuredList != null) {
            this.featuredList.clear();
        }
        this.featuredList = null;
        this.adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        NavigationHandler.navigate(((TableHandler) this.handler).tableRows.get(getRowPositionOffset(i)), getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // If no pager exists the key is not written, and restoring then yields the default 0.
        if (this.viewPager != null) {
            bundle.putInt("featuredIndex", this.viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(bundle);
    }

    protected void setupTableRowAdapter() {
        TableHandler tableHandler = (TableHandler) this.handler;
        // With no rows the list gets no adapter at all.
        if (tableHandler.tableRows == null) {
            return;
        }
        // After a configuration change the old adapter is discarded, and a new one is built with
        // the current activity.
        if (DeviceUtil.hasConfigurationChanged(getActivity())) {
            this.adapter = null;
        }
        if (this.adapter != null) {
            // An existing adapter is reused and only receives the new rows.
            this.adapter.setItems(tableHandler.tableRows);
        } else {
            this.adapter = new TableRowAdapter<>(getActivity(), GlideApp.with(this), getRowLayoutResourceId(), tableHandler.tableRows);
        }
        setListAdapter(this.adapter);
    }
}
