/*
 * Shows one tag's category list beside a single product page. initView finds the saved config
 * entry whose app id equals the tag key, puts an "all" group with cat id "0" at the top, and hosts
 * one ProductFragment for that cat id. Later clicks do not swap pages: they reuse one
 * ProductEventEntity and one Event, set the clicked cat id and post the event on the event bus.
 * initData must run after initView, since its listeners use the adapter, productEvent and event
 * that initView creates.
 */
package com.velleto.ui.parity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.velleto.R;
import com.velleto.adapter.OrnamentExpandableAdapter;
import com.velleto.entity.TagEntity;
import com.velleto.entity.parity.OrnamentEntity;
import com.velleto.entity.parity.OrnamentObjEntity;
import com.velleto.entity.parity.ProductEventEntity;
import com.velleto.entity.ret.RetOrnamentInfo;
import com.velleto.ui.base.BaseFragment;
import com.velleto.utils.UserManager;
import com.velleto.utils.event.Event;
import com.velleto.utils.event.EventCode;
import com.velleto.utils.event.EventBusUtil;
import com.velleto.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductClassificationFragment extends BaseFragment
{
	@Bind(R.id.e_list_view)
	ExpandableListView eListView;
	@Bind(R.id.fragment_container)
	FrameLayout fragmentContainer;

	private OrnamentExpandableAdapter adapter;
	private ProductFragment productFragment;
	/**
	 * Maps a group key to its page; only the "all" page is stored.
	 */
	private HashMap<String, Fragment> fragments = new HashMap<>();
	private TagEntity tag;
	/**
	 * One event object is reused for every click, with its data replaced each time.
	 */
	private Event event;
	private ProductEventEntity productEvent;

	public static ProductClassificationFragment newInstance(TagEntity tag)
	{

		ProductClassificationFragment fragment = new ProductClassificationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}

	private TagEntity getTagArgument()
	{
		// Needs the arguments set by newInstance; without them getArguments() returns null and
		// this throws.
		return (TagEntity) getArguments().getSerializable("tag");
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_product_classification;
	}

	@Override
	public void initView()
	{
		tag = getTagArgument();
		// A null tag or empty key becomes an empty string, so the equals call below never runs on
		// null.
		String key = (tag == null || EmptyUtils.isEmpty(tag.getKey())) ? "" : tag.getKey();
		ArrayList<RetOrnamentInfo> ornamentInfos = UserManager.getInstance().getProductConfig();
		// config whose app id matches the tag key, or null if none does
		RetOrnamentInfo config = null;
		if (!EmptyUtils.isEmpty(ornamentInfos))
		{
			for (int i = 0; i < ornamentInfos.size(); i++)
			{
				if (key.equals(ornamentInfos.get(i).getApp_id()))
				{
					config = ornamentInfos.get(i);
					break;
				}
			}
		}
		// No matching entry, or one with an empty list, gives a new empty list.
		ArrayList<OrnamentObjEntity> orList = config == null ? null : config.getList();
		if (EmptyUtils.isEmpty(orList))
		{
			orList = new ArrayList<>();
		}
		OrnamentObjEntity all = new OrnamentObjEntity();
		all.setKey("all");
		all.setName("全部");
		all.setCat_id("0");
		// Inserting at index 0 makes "all" group 0: a config with 3 groups yields 4, with its own
		// groups at positions 1 to 3.
		orList.add(0, all);
		adapter = new OrnamentExpandableAdapter(orList, context);
		// Selection starts on group 0, child 0, the same group that is expanded below.
		adapter.setSelectedChild(0);
		adapter.setSelectedGroup(0);
		eListView.setAdapter(adapter);
		eListView.expandGroup(0);
		productFragment = ProductFragment.newInstance(tag, all.getCat_id());
		fragments.put(all.getKey(), productFragment);
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Hiding and then showing within one transaction leaves the page visible once committed.
		transaction.add(R.id.fragment_container, productFragment).hide(productFragment).show(productFragment);
		transaction.commit();
		productEvent = new ProductEventEntity(tag, all.getCat_id());
		// The event first carries the plain cat id; the first click replaces its data with
		// productEvent.
		event = new Event<>(EventCode.product_event, all.getCat_id());
	}

	@Override
	public void initData()
	{
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// A position with no child entity posts nothing, though the click is still
				// consumed below.
				OrnamentEntity child = adapter.getChildEntity(groupPosition, childPosition);
				if (child != null)
				{
					adapter.setSelectedChild(childPosition);
					adapter.setSelectedGroup(groupPosition);
					adapter.notifyDataSetChanged();
					productEvent.setCat_id(child.getCat_id());
					event.setData(productEvent);
					EventBusUtil.sendEvent(event);
				}
				return true;
			}
		});
		eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				OrnamentObjEntity group = adapter.getGroupEntity(groupPosition);
				// Clicking the all group resets the selection to group 0, child 0, and posts cat
				// id "0".
				if (group != null && "all".equals(group.getKey()))
				{
					adapter.setSelectedChild(0);
					adapter.setSelectedGroup(0);
					adapter.notifyDataSetChanged();
				}
				else
				{
					// A group with children returns false without posting, so the list only
					// expands or collapses it; a childless group is selected and posts its own cat
					// id.
					if (!EmptyUtils.isEmpty(group.getList()))
					{
						return false;
					}
					else
					{
						adapter.notifyDataSetChanged();
						adapter.setSelectedChild(0);
						adapter.setSelectedGroup(groupPosition);
					}
				}
				productEvent.setCat_id(group.getCat_id());
				event.setData(productEvent);
				EventBusUtil.sendEvent(event);
				// Returning false leaves the list's default expand or collapse handling in place
				// after posting.
				return false;
			}
		});
	}

	/**
	 * Nothing is loaded here; the page builds its list in initView from the config saved before
	 * the tabs were made.
	 */
	@Override
	public void lazyLoad()
	{

	}
}
