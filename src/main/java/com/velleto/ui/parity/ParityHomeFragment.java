/*
 * Shows a header and a row of tabs, one per tag fetched from the server, each paging to a
 * ProductClassificationFragment for that tag. lazyLoad first fetches the product config and saves
 * it through UserManager, then fetches the tags; that order matters because each child page reads
 * the saved config when it builds its view. The tags fill the shared fragments and titles lists,
 * which the pager adapter and the indicator both read by position, so the two lists must stay the
 * same length and order.
 */
package com.velleto.ui.parity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ViewPagerAdapter;
import com.velleto.net.RetObjCallback;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.TagEntity;
import com.velleto.entity.ret.RetOrnamentInfo;
import com.velleto.ui.base.BaseFragment;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.search.ActSearch;
import com.velleto.utils.Logger;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.UserManager;
import com.velleto.widget.LoadLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.pribero.indicatorlibrary.MagicIndicator;
import com.pribero.indicatorlibrary.buildins.CommonNavigator;
import com.pribero.indicatorlibrary.buildins.UIUtil;
import com.pribero.indicatorlibrary.buildins.ViewPagerHelper;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.abs.IPagerTitleView;
import com.pribero.indicatorlibrary.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pribero.indicatorlibrary.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ParityHomeFragment extends BaseFragment
{
	@Bind(R.id.mi_indicator)
	MagicIndicator miIndicator;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * Pages in tab order; initTabs fills it once, and its being non-empty is what stops later tag
	 * answers from building the tabs twice.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab labels, index-aligned with fragments: the title view at position i shows titles.get(i).
	 */
	private List<String> titles = new ArrayList<>();
	/**
	 * Overwritten by every newInstance call, so it holds the most recently created fragment.
	 */
	private static ParityHomeFragment instance;
	@Bind(R.id.iv_left)
	ImageView ivLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.title_right)
	ImageView titleRight;
	@Bind(R.id.iv_msg_point)
	ImageView ivMsgPoint;

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_home;
	}

	/**
	 * Empty or null tags leave the pager with no adapter and the indicator unset, and so does an
	 * answer that comes after the view is gone. Once the tabs are set up, calling it again keeps
	 * them.
	 */
	private void initTabs(ArrayList<TagEntity> tags)
	{
		if (EmptyUtils.isEmpty(tags) || viewpager == null || !fragments.isEmpty())
		{
			return;
		}
		for (TagEntity tag : tags)
		{
			ProductClassificationFragment fragment = ProductClassificationFragment.newInstance(tag);
			fragments.add(fragment);
			// The tag's value becomes the tab label.
			titles.add(tag.getValue());
		}
		miIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		// A limit equal to the page count keeps every page alive; with 5 tags, all 5 pages keep
		// their lists while swiping.
		viewpager.setOffscreenPageLimit(fragments.size());
		// Must run after both lists are filled, since the navigator's count and titles come from
		// them.
		initIndicator();
	}

	public static ParityHomeFragment newInstance()
	{
		instance = new ParityHomeFragment();
		return instance;
	}

	private void loadTags()
	{
		HttpParams params = new HttpParams();
		Logger.debug("http://api.shop.example/v1/app/tag/3");
		OkGo.get("http://api.shop.example/v1/app/tag/3").params(params).execute(new RetObjCallback<RetObjEntity<ArrayList<TagEntity>>>()
		{

			@Override
			public void onSuccess(RetObjEntity<ArrayList<TagEntity>> retObjEntity, Call call, Response response)
			{
				// The content state is shown even when the answer holds no tags.
				setLoadState(LoadLayout.STATE_CONTENT);
				// If the response has no data, initTabs returns early and only the load state
				// from setLoadState(LoadLayout.STATE_CONTENT) changes.
				initTabs(retObjEntity.getData());
			}

			@Override
			public void onBefore(BaseRequest request)
			{
				super.onBefore(request);
			}

			@Override
			public void onError(Call call, Response response, Exception e)
			{
				super.onError(call, response, e);
				// The error state is shown before the toast, whatever stage the request failed at.
				setLoadState(LoadLayout.STATE_ERROR);
				// Assumes the exception is non-null; the message text is passed to showToast unchanged.
				showToast(e.getMessage());
			}
		});
	}

	private void initIndicator()
	{
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setScrollPivotX(0.25f);
		// Adjust mode is on for four or fewer tabs, or none, and off for five or more: 3 tags give
		// true, 5 give false.
		commonNavigator.setAdjustMode(EmptyUtils.isEmpty(fragments) || fragments.size() <= 4);
		commonNavigator.setRightPadding(UIUtil.dip2px(context, 2));
		commonNavigator.setLeftPadding(UIUtil.dip2px(context, 2));
		commonNavigator.setAdapter(new CommonNavigatorAdapter()
		{
			@Override
			public int getCount()
			{
				return fragments == null ? 0 : fragments.size();
			}

			@Override
			public IPagerIndicator getIndicator(Context context)
			{
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(1);
				indicator.setYOffset(UIUtil.dip2px(context, 0));
				indicator.setLineWidth(UIUtil.dip2px(context, 30));
				indicator.setLineHeight(UIUtil.dip2px(context, 2));
				indicator.setColors(Color.parseColor("#1e1e1e"));
				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int position)
			{
				SimplePagerTitleView view = new SimplePagerTitleView(context);
				// Relies on titles having an entry for every fragment position.
				view.setText(titles.get(position));
				view.setNormalColor(Color.parseColor("#616161"));
				view.setSelectedColor(Color.parseColor("#161719"));
				view.setTextSize(14);
				view.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Tapping a tab pages to it; position is captured per title view.
						viewpager.setCurrentItem(position);
					}
				});
				return view;
			}
		});
		miIndicator.setNavigator(commonNavigator);
		// Links the indicator to the pager so swiping moves the line and the selected title.
		ViewPagerHelper.bind(miIndicator, viewpager);
	}

	@Override
	public void initView()
	{
		tvTitle.setText("行情");
		initTitleBar();
	}

	private void loadProductConfig()
	{
		HttpParams params = new HttpParams();
		OkGo.get("http://api.shop.example/v1/product/config").params(params).execute(new RetObjCallback<RetObjEntity<ArrayList<RetOrnamentInfo>>>()
		{

			@Override
			public void onSuccess(RetObjEntity<ArrayList<RetOrnamentInfo>> retObjEntity, Call call, Response response)
			{
				// The config is saved before the tags are requested, so pages created from the
				// tags can find their entry.
				UserManager.getInstance().saveProductConfig(retObjEntity.getData());
				loadTags();
			}

			@Override
			public void onError(Call call, Response response, Exception e)
			{
				// On failure the tags are never requested, so no tabs appear until the right click
				// loads them; pages built then find no saved config and show only the all group.
				super.onError(call, response, e);
			}
		});
	}

	@Override
	public void initData()
	{
		setRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The right click reloads tags; tabs already set up are kept.
				setLoadState(LoadLayout.STATE_LOADING);
				loadTags();
			}
		});
	}

	@Override
	public void lazyLoad()
	{
		// Starts the config-then-tags chain.
		loadProductConfig();
	}

	@OnClick({ R.id.iv_left, R.id.tv_title, R.id.title_right })
	public void onClick(View view)
	{
		// A tap on tv_title reaches here but matches no case, so nothing happens.
		switch (view.getId())
		{
		case R.id.iv_left:
			openActivity(context, ActMsgType.class);
			break;
		case R.id.title_right:
			ActSearch.start(context, 2);
			break;
		}
	}
}
