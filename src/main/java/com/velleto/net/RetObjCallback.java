/*
 * Base OkGo callback that turns each HTTP response into the result type a subclass declares.
 * Before a request it adds a Bearer token from the current user. On success it reads the whole
 * body once, checks the envelope code with a first parse into RetObj, and only for code 1 parses
 * the same text again into the full generic type. Every other outcome becomes an ApiException,
 * which OkGo routes to onError.
 */
package com.velleto.net;

import com.alibaba.fastjson.JSONObject;
import com.velleto.entity.RetObj;
import com.velleto.entity.RetObjEntity;
import com.velleto.entity.user.UserEntity;
import com.velleto.utils.EmptyUtils;
import com.velleto.utils.Logger;
import com.velleto.utils.UserManager;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;

/**
 * 回调基类
 */
public abstract class RetObjCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws IOException {
        String authmark=response.header("authmark");
        Logger.infoTagged("header","======authmark====="+authmark);

        // Reads T from the concrete subclass's declaration, e.g. new
        // RetObjCallback<RetObjEntity<User>>(){} gives RetObjEntity<User>, so the callback must be
        // subclassed with a concrete type argument.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType))
            throw new ApiException(-1000, "数据解析出错了","");

        ParameterizedType pt = (ParameterizedType) type;
        Type rawType = pt.getRawType();//得到类型：RetObjEntity
        Type typeArgument = pt.getActualTypeArguments()[0];//得到泛型

        //确定返回数据
        T baseBean = null;
        // The body is read fully into a string because it is parsed twice below and a response
        // source can be consumed only once.
        BufferedSource source = Okio.buffer(response.body().source());
        String body = source.readUtf8();
        source.close();

        // Only a RetObjEntity<...> outer type is accepted; any other type is rejected before any
        // JSON work is done.
        if(rawType!= RetObjEntity.class){
            response.close();
            throw new ApiException(-1000, "数据格式有误", "");
        }else{
            RetObj data=null;
            try{
                data = JSONObject.parseObject(body, RetObj.class);
            }catch (Exception e){
                e.printStackTrace();
                throw new ApiException(-1000, "数据解析出错了", "");
            }
            if(data==null){
                throw new ApiException(-1000, "数据解析出错了", "");
            }

            // Code 1 means success, 4000 is raised with an empty message, and every other code
            // carries the server's msg text.
            int code=data.getCode();
            if(1==code){
                try {
                    // Parsing with the full parameterized type lets fastjson fill the generic data
                    // field as well as the envelope.
                    baseBean = JSONObject.parseObject(body, type);
                }catch (Exception e){
                    e.printStackTrace();
                    throw new ApiException(-1000, data.getMsg(), "");
                }
            }else if(4000==code) {
                throw new ApiException(code, "", "");
            }else{
                throw new ApiException(code, data.getMsg(), "");
            }

            response.close();
            return baseBean;
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        //设置token
        UserEntity userEntity= UserManager.getInstance().getUser();
        if (userEntity!=null && !EmptyUtils.isEmpty(userEntity.getToken())) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Authorization", "Bearer " + userEntity.getToken());
            request.headers(headers);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (e instanceof ApiException) {
            ((ApiException) e).getCode();
        }
    }
}
