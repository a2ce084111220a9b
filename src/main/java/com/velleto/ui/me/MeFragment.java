/*
 * Me tab: a list of favourite products topped by a user header, with a settings button and a
 * message icon in the title bar. On each onResume it checks UserManager. With a stored user, it
 * reloads the profile from the server, saves it with the old token and then loads the favourites
 * into the adapter; with no user, it empties the list. Tapping a product opens its detail screen
 * with the item passed in a Bundle.
 */
package com.velleto.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velleto.R;
import com.velleto.adapter.ProductListAdapter;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.parity.ProductHomeEnity;
import com.velleto.entity.ret.RetParityInfo;
import com.velleto.entity.user.UserEntity;
import com.velleto.net.RetObjCallback;
import com.velleto.ui.base.BaseFragment;
import com.velleto.ui.msg.ActMsgType;
import com.velleto.ui.parity.ActProductDetail;
import com.velleto.utils.UserManager;
import com.velleto.view.MeHeadView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.lv_product)
    ListView lvProduct;
    @Bind(R.id.iv_msg_point)
    ImageView ivMsgPoint;

    /**
     * Added to the list as a header view, so list positions count it as row 0 ahead of the
     * adapter's items.
     */
    private MeHeadView headView;
    private ProductListAdapter productAdapter;
    private UserEntity user;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();

        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的");
        titleRight.setImageResource(R.mipmap.ic_appbar_settings);
        headView = new MeHeadView(context);
        // The header is added before setAdapter; on older platform versions, adding a header after
        // setAdapter throws.
        lvProduct.addHeaderView(headView);

        productAdapter = new ProductListAdapter(context);
        lvProduct.setAdapter(productAdapter);

    }


    @Override
    public void initData() {
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header was added without data, so tapping it gives null here and the null
                // check ignores it. Product rows return the adapter's item.
                ProductHomeEnity item = (ProductHomeEnity) adapterView.getItemAtPosition(i);
                if (item != null) {

                    Bundle arg = new Bundle();
                    // The item is stored under the key productHomeEnity; the detail screen has to
                    // read the same key.
                    arg.putSerializable("productHomeEnity", item);

                    openActivity(context, ActProductDetail.class, arg);
                }

            }
        });
    }


    @OnClick({R.id.title_right, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                openActivity(context, ActSetting.class);
                break;
            case R.id.iv_left:
                openActivity(context, ActMsgType.class);
                break;
        }
    }


    /**
     * The null check means a call made before the view is bound, or after it is cleared, does
     * nothing.
     */
    public void setMsgPointVisibility(int visibility) {
        if (ivMsgPoint != null) {
            ivMsgPoint.setVisibility(visibility);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on every resume, so a login or logout done on another screen,
        // such as settings, shows up when the tab comes back.
        user = UserManager.getInstance().getUser();
        if (user != null) {
            loadUserInfo();
        } else {
            productAdapter.clear();
        }

        // The header is refreshed right away from stored data, without waiting for the network
        // reply.
        headView.refreshUserInfo();

    }


    private void loadUserInfo() {

        GetRequest userEntityGetRequest = OkGo.get("http://api.service.example/v1/user");

        RetObjCallback<RetObjEntity<UserEntity>> callback = new RetObjCallback<RetObjEntity<UserEntity>>() {
            @Override
            public void onSuccess(RetObjEntity<UserEntity> objRetObjEntity, Call call, Response response) {
                UserEntity userEntity = objRetObjEntity.getData();
                // The fetched profile is saved with the token of the user read in onResume, so the
                // stored user keeps its session token.
                userEntity.setToken(user.getToken());
                UserManager.getInstance().saveUser(userEntity);
                // Favourites load only after the profile request succeeds, so a profile error also
                // leaves the list unchanged.
                loadFavProducts();

            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        };

        userEntityGetRequest.execute(callback);
    }

    private void loadFavProducts() {

        HttpParams params = new HttpParams();
        // last_id is always 0 here; this class never sends another value, so each load makes the
        // same request.
        params.put("last_id", 0);

        GetRequest getRequest = OkGo.get("http://api.service.example/v1/user/get_fav/product").params(params);

        RetObjCallback<RetObjEntity<RetParityInfo>> retParityCallback = new RetObjCallback<RetObjEntity<RetParityInfo>>() {
            @Override
            public void onSuccess(RetObjEntity<RetParityInfo> objRetObjEntity, Call call, Response response) {
                RetParityInfo data = objRetObjEntity.getData();
                // The returned list is handed to the adapter as a whole on every successful load.
                productAdapter.setItems(data.getList());


            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(e.getMessage());
            }
        };

        getRequest.execute(retParityCallback);


    }
}
