/*
 * Wraps the login user's profile endpoints under /v1/person/{id} for the mine screens: reading the
 * profile, updating a single field, changing the password, checking in, looking up a mobile
 * number's registration, listing children and sending an invitation, plus querying the app's
 * latest version. Each request method builds a VolleyResultAction and hands it to the shared
 * VolleyActivity with a method code (0 GET, 1 POST, 2 PUT), and most also pass a map holding the
 * current user id. Responses are parsed with one Gson instance. A code-200 profile change updates
 * the cached login user through UserInfoAction before the caller's CallbackAction runs. Server
 * rejections and Volley errors go to VolleyActivity helpers that report against the held activity.
 */
package com.solsaro.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.KlassChildren;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.login.UserInfoAction;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.repositories.UserRepository;
import com.solsaro.util.AeSimpleSHA1;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineSvrRequest {

    /**
     * Field names sent as the "name" of a name/value update body, except KEY_MOBILE, which becomes
     * the key itself in the registration lookup body.
     */
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_NAME = "name";
    public static final String KEY_MOBILE = "mobile";

    /**
     * One Gson instance, shared by every response callback below.
     */
    private Gson mGson;
    private UserDaoHelper mUserDaoHelper;
    private UserRepository mUserRepository;
    private Activity mActivity;
    /**
     * Created lazily on first use and then reused, so each new message replaces the text of the
     * same toast.
     */
    private Toast mToast;

    /**
     * Loading dialog built once in the constructor; only doUserCheckinAsync shows and dismisses
     * it.
     */
    private Dialog mDialog;

    public MineSvrRequest(Activity activity, UserRepository userRepository) {
        mActivity = activity;
        mUserRepository = userRepository;
        // Requires the application's net component to be a TeacherComponent; any other type makes
        // this cast throw ClassCastException.
        mUserDaoHelper = ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getUserDaoHelper();
        mGson = new Gson();
        mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
    }


    /**
     * The toast is first made with empty text and then given msg, so the first call and later
     * calls take the same path.
     */
    public void showToastMsg(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * Reloads the login user through the repository, which stores him and broadcasts
     * action.refreshLoginUserInfo.
     */
    public void requestUserInfoAsync() {
        // Fire-and-forget: no callback is taken, and the result reaches listeners only through the
        // repository.
        mUserRepository.loadCurrentUserFormServer();
    }

    /**
     * 获取个人信息 此接口供客户端登录使用 返回全部信息
     */
    public void requestUserInfoAsync(final CallbackAction back) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The map key matches the {id} placeholder of the path used by this request.
        paramMap.put("id", BaseApplication.getUserId_2());

        VolleyResultAction volleyResultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                // Parses the whole body as a PersonResponse, which carries both the status code
                // and the profile fields.
                PersonResponse br = mGson.fromJson(response.toString(), PersonResponse.class);
                // 保存用户信息
                User user = mUserDaoHelper.savePersonResponse(br);
                if (br.code == 200 && user != null) {
                    // savePersonResponse leaves the points out: store them as UserRepository does
                    user.setPoint(br.points);
                    // The user now carries the points, so it is supplemented and then published as
                    // the login user, in that order.
                    mUserDaoHelper.supplementUser(user);
                    UserInfoAction.getInstance().updateLoginUser(user);

                    if (back != null) {
                        // The callback gets the whole PersonResponse rather than the User;
                        // doUserCheckinAsync depends on this to read points.
                        back.success(br);
                    }
                } else {
                    // Login fail update UI
                    VolleyActivity.responeMessageError(br, mActivity);

                    if (back != null) {
                        // Error type 1 marks a response the server rejected; type 0 in
                        // requestError marks a transport failure.
                        back.error(1, br);
                    }

                }
            }

            @Override
            public void requestError(VolleyError e) {
                if (back != null) {
                    back.error(0, e);
                }
                VolleyActivity.requestVolleyError(e, mActivity);
            }
        };
        // 0: GET
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}", 0, volleyResultAction,
                paramMap, null);
    }

    /**
     * 创建一个键值对的JSONObject 形如
     * <p/>
     * {"name" : "nickname", "value" : "value"}
     *
     * @param name
     * @param val
     * @return
     */
    private JSONObject createSimpleJsonNVObj(String name, String val) {
        // The object is created before the puts, so a JSONException would return it partly filled,
        // not null. String.valueOf turns null into text: ("nickname", null) gives
        // {"name":"nickname","value":"null"}.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("name", String.valueOf(name));
            obj.put("value", String.valueOf(val));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 创建一个键值对的JSONObject 形如
     * <p/>
     * {"mobile" : "mobile_number"}
     *
     * @param keyStr
     * @param valStr
     * @return
     */
    private JSONObject createSimpleJsonKVPairObj(String keyStr, String valStr) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // Builds a one-entry object keyed by keyStr; like the name/value form, null arguments
            // become the text "null", so ("mobile", null) gives {"mobile":"null"}.
            obj.put(String.valueOf(keyStr), String.valueOf(valStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * @param jsonStr
     * @return
     */
    private JSONObject createJsonObj(String jsonStr) {
        JSONObject obj = null;
        try {
            // If jsonStr is not a valid JSON object, the constructor throws before obj is
            // assigned, and null is returned.
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 更细某个属性
     *
     * @param name     属性名
     * @param value    要更新的属性值
     * @param callback 执行回调
     */
    private void updateUserInfoAsync(String name, String value, final CallbackAction callback) {
        // Wraps the pair as {"name": name, "value": value}, the body shape the person PUT endpoint
        // is given.
        JSONObject keyValToUpdate = createSimpleJsonNVObj(name, value);
        updateUserInfoAsync(keyValToUpdate, callback);
    }

    /**
     * 更新用户信息
     *
     * @param keyValToUpdate 要更新的信息 {name = "", value = ""}
     * @param back           执行结果回调
     */
    private void updateUserInfoAsync(JSONObject keyValToUpdate, final CallbackAction back) {
        Map<String, String> putMap = new HashMap<String, String>();
        // Only the path id goes in this map; the field to change travels in the JSON body.
        putMap.put("id", BaseApplication.getUserId_2());
        Log.d("updateUserInfoAsync", "param = " + keyValToUpdate);

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Log.d("updateUserInfoAsync", "Response = " + response.toString());
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                // br is null-checked because Gson can return null for an empty body; only code 200
                // counts as success.
                if (br != null && br.code == 200) {
                    // The server's message is shown before the callback runs, whether or not a
                    // callback was given.
                    showToastMsg(br.message);
                    if (back != null) {
                        back.success(br);
                    } else {
                        Log.e("updateUserInfoAsync", br.message);
                    }
                } else {
                    // Failures are only reported to the activity; back is never notified here, so
                    // callers' error handlers are not reached from this path.
                    VolleyActivity.responeMessageError(br, mActivity);
                }
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, mActivity);
            }
        };
        // 2: PUT
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}", 2, volleyResultAction,
                putMap, keyValToUpdate);
    }


    /**
     * 修改用户昵称
     *
     * @param nickname 要更新的昵称
     * @param mDaolog  加载显示
     */
    public void updateUserNicknameAsync(final String nickname, final Dialog mDaolog) {
        // The cached login user changes only after the server confirms, and the dialog is
        // dismissed only on that success.
        updateUserInfoAsync(KEY_NICKNAME, nickname, new CallbackAction() {
            @Override
            public void success(Object obj) {
                // The shared login user object is mutated in place and then republished, so
                // listeners of UserInfoAction see the new nickname.
                BaseApplication.getLoginUser().setNickName(nickname);
                UserInfoAction.getInstance().updateLoginUser(BaseApplication.getLoginUser());
                mDaolog.dismiss();
            }

            @Override
            public void error(int type, Object obj) {
            }
        });
    }

    /**
     * 修改用户名称
     *
     * @param name
     * @param mDaolog
     */
    public void updateUserNameAsync(final String name, final Dialog mDaolog) {
        // Same pattern as the nickname update, using the "name" field.
        updateUserInfoAsync(KEY_NAME, name, new CallbackAction() {
            @Override
            public void success(Object obj) {
                BaseApplication.getLoginUser().setName(name);
                UserInfoAction.getInstance().updateLoginUser(BaseApplication.getLoginUser());
                mDaolog.dismiss();
            }

            @Override
            public void error(int type, Object obj) {
            }
        });
    }

    /**
     * 修改用户性别
     *
     * @param gender
     * @param mDaolog
     */
    public void updateUserGenderAsync(final String gender, final Dialog mDaolog) {
        // Same pattern, sending the gender string unchanged as the value.
        updateUserInfoAsync(KEY_GENDER, gender, new CallbackAction() {
            @Override
            public void success(Object obj) {
                BaseApplication.getLoginUser().setGender(gender);
                UserInfoAction.getInstance().updateLoginUser(BaseApplication.getLoginUser());
                mDaolog.dismiss();
            }

            @Override
            public void error(int type, Object obj) {
            }
        });
    }

    /**
     * 修改用户签名
     *
     * @param signature
     * @param mDaolog
     */
    public void updateUserSignatureAsync(final String signature, final Dialog mDaolog) {
        // Same pattern, using the "signature" field.
        updateUserInfoAsync(KEY_SIGNATURE, signature, new CallbackAction() {
            @Override
            public void success(Object obj) {
                BaseApplication.getLoginUser().setSignature(signature);
                UserInfoAction.getInstance().updateLoginUser(BaseApplication.getLoginUser());
                mDaolog.dismiss();
            }

            @Override
            public void error(int type, Object obj) {
            }
        });
    }

    /**
     * 从用户添加的本地路径更新头像并更新头像在 QiNiu上的地址
     *
     * @param localPath    本地文件路径
     * @param boundImgView 显示头像的View
     * @param uploadHistoryDaoHelper 已上传文件的记录
     */
    public void updateUserAvatarAsync(String localPath, final ImageView boundImgView,
                                      UploadHistoryDaoHelper uploadHistoryDaoHelper) {
        // The manager is given the upload history helper and the user id for this one upload.
        QiniuUploadManager manager = new QiniuUploadManager(mActivity, uploadHistoryDaoHelper,
                BaseApplication.getUserId_2());
        // The completion handler must be set before uploadImage below starts the upload, or the
        // result would have nowhere to go.
        manager.setUpHandler(new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A null or failed ResponseInfo only logs and returns; the profile is left
                        // untouched and the caller is not told.
                        if (info == null || !info.isOK()) {
                            Log.e("updateUserAvatarAsync", "Avatar upload failed : " + info);
                            return;
                        }
                        // 服务器端的地址
                        final String newAvatarUrl = key;
                        Log.d("updateUserAvatarAsync", "New avatar on QiNiu : " + newAvatarUrl);
                        // A second request, sent only after the upload succeeds, records the new
                        // key through the generic name/value update.
                        updateUserInfoAsync(KEY_AVATAR, newAvatarUrl, new CallbackAction() {
                            @Override
                            public void success(Object obj) {
                                Log.d("updateUserAvatarAsync", "New avatar update succeeded");
                                // 成功更行头像后 覆盖本地存储
                                BaseApplication.getLoginUser().setAvatar(newAvatarUrl);
                                UserInfoAction.getInstance().updateLoginUser(
                                        BaseApplication.getLoginUser());
                                // The bound view is refreshed only after both the upload and the
                                // profile update have succeeded.
                                UilActivity.ShowAvatar(newAvatarUrl, boundImgView);
                            }

                            @Override
                            public void error(int type, Object obj) {
                                Log.d("updateUserAvatarAsync", "New avatar update failed");
                            }
                        });
                    }
                });
        // Starts the upload; everything above runs later, inside the completion handler.
        manager.uploadImage(localPath);
    }

    /**
     * 修改用户密码
     *
     * @param oldPwd
     * @param newPwd
     * @param mDaolog
     */
    public void updateUserPasswordAsyc(String oldPwd, String newPwd, final Dialog mDaolog) {
        try {
            // Both passwords are hashed with SHA-1 before sending, so the body carries digests,
            // not the typed text.
            String oldSha1 = AeSimpleSHA1.SHA1(oldPwd);
            String newSha1 = AeSimpleSHA1.SHA1(newPwd);
            Map<String, String> putMap = new HashMap<String, String>();

            putMap.put("id", BaseApplication.getUserId_2());

            // Body is {"old": oldSha1, "new": newSha1}; the digests are inserted into the format
            // string as they are.
            JSONObject valsToUpdate = new JSONObject(String.format(
                    "{\"old\":\"%s\",\"new\":\"%s\"}", oldSha1, newSha1));


            VolleyResultAction volleyResultAction = new VolleyResultAction() {
                @Override
                public void requestSuccess(Object response) {
                    Log.d("updateUserPasswordAsyc", "Response = " + response.toString());
                    BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                    if ((null != br) && br.code == 200) {
                        // The dialog closes only on a code-200 reply; on failure it stays open
                        // while the error is reported.
                        mDaolog.dismiss();
                        showToastMsg(br.message);
                    } else {
                        VolleyActivity.responeMessageError(br, mActivity);
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    VolleyActivity.requestVolleyError(e, mActivity);
                }
            };

            // 2: PUT
            VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                    "/v1/person/{id}/password", 2,
                    volleyResultAction, putMap,
                    valsToUpdate);
        } catch (Exception e) {
            // Any exception while hashing or building the body is printed, and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * 用户签到
     *
     * @param pointUpdateCallback 回调签到奖励的积分
     */
    public void doUserCheckinAsync(final CallbackAction pointUpdateCallback) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The check-in is a POST with no body; the user id in the path is all it sends.
        paramMap.put("id", BaseApplication.getUserId_2());
        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Log.d("updateUserPasswordAsyc", "Response = " + response.toString());
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                if ((br != null) && br.code == 200) {
                    // Success shows the server message first, then refreshes the profile to find
                    // out how many points were awarded.
                    showToastMsg(br.message);

                    // Points are read before the refresh overwrites the cached user. For example,
                    // 120 before and 125 after gives success(5).
                    final int oldPoints = BaseApplication.getLoginUser().getPoint();
                    requestUserInfoAsync(new CallbackAction() {
                        @Override
                        public void success(Object obj) {
                            // This cast holds because requestUserInfoAsync passes its
                            // PersonResponse to success.
                            PersonResponse res = (PersonResponse) obj;
                            final int newPoint = res.points;

                            if (pointUpdateCallback != null) {
                                pointUpdateCallback.success(newPoint - oldPoints);
                            }
                        }

                        @Override
                        public void error(int type, Object obj) {

                        }
                    });
                } else {
                    VolleyActivity.responeMessageError(br, mActivity);
                }
                // Runs after either branch, so the dialog closes as soon as the check-in replies,
                // without waiting for the profile refresh.
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                mDialog.dismiss();
                VolleyActivity.requestVolleyError(e, mActivity);
            }
        };
        // Shown before the request is queued; each response path dismisses it.
        mDialog.show();
        // 1: POST
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/checkin", 1,
                volleyResultAction, paramMap, null);
    }

    /**
     * 检查给定手机号是否已经注册 是则获得用户的ID
     *
     * @param mobile           要查询的手机号
     * @param callbackOnSucess 成功回调
     */
    public void getMobileRegistrationStateAsync(String mobile,
                                                final CallbackAction callbackOnSucess) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", BaseApplication.getUserId_2());

        // Body is {"mobile": mobile}, sent as a POST to the registration endpoint.
        JSONObject serachKeyVal = createSimpleJsonKVPairObj(KEY_MOBILE, mobile);
        Log.d("getMobileRegistrationStateAsync", "serachKeyVal = " + serachKeyVal.toString());

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Log.d("getMobileRegistrationStateAsync", "Response = " + response.toString());

                // Parsed into the local result class; Gson leaves _id null when the response has
                // no "_id" field.
                MobileRegistrationCheckResult ret = mGson.fromJson(response.toString(),
                        MobileRegistrationCheckResult.class);
                if (callbackOnSucess != null) {
                    // The callback gets only the id string, possibly null, and never the full
                    // response.
                    callbackOnSucess.success(ret._id);
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // Failures are reported and logged, but callbackOnSucess is not told.
                VolleyActivity.requestVolleyError(e, mActivity);
                Log.e("getMobileRegistrationStateAsync", "Result error " + e.toString());
            }
        };
        // 1: POST
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/registration", 1,
                volleyResultAction, paramMap, serachKeyVal);
    }


    /**
     * 从服务器获取用户的孩子列表
     *
     * @param back 执行回调接口
     */
    public void requestUserChildAsync(final CallbackAction back) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", BaseApplication.getUserId_2());

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Log.d("requestUserChildAsync", "Response = " + response.toString());

                // A TypeToken keeps the List<KlassChildren> element type that erasure would
                // otherwise drop, so Gson builds KlassChildren objects.
                Type listType = new TypeToken<List<KlassChildren>>() {
                }.getType();
                // The body is a JSON array, which is why this request uses getJsonArrayRequest
                // instead of the object variant.
                List<KlassChildren> kidList = mGson.fromJson(response.toString(), listType);
                if (back != null) {
                    back.success(kidList);
                }
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, mActivity);
                Log.e("requestUserChildAsync", "Result error " + e.toString());
            }
        };
        // 0: GET
        VolleyActivity.getVolleyActivity().getJsonArrayRequest(
                "/v1/person/{id}/child", 0, volleyResultAction,
                paramMap, null);
    }

    /**
     * 发送邀请
     *
     * @param invitationID    要邀请的用户ID
     * @param kidsIDs         子女ID列表
     * @param relation        关系
     * @param relationExtra   关系额外说明
     * @param callbackOnSucess 服务器返回数据 本函数不解析直接回调
     */
    public void sendInvitationAsync(String invitationID, String[] kidsIDs,
                                    String relation, String relationExtra,
                                    final CallbackAction callbackOnSucess) {

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", BaseApplication.getUserId_2());
        // Fills the second path placeholder, {registrationId}, with the user being invited.
        paramMap.put("registrationId", invitationID);

        InvitationInfo info = new InvitationInfo();
        // Serialized by Gson under the field names children, relation and describe.
        info.children = kidsIDs;
        info.relation = relation;
        info.describe = relationExtra;

        // Gson writes the bean to text, and that text is then parsed into the JSONObject the
        // request call takes as its body.
        JSONObject invitationInfo = createJsonObj(mGson.toJson(info));

        Log.d("sendInvitationAsync", "invitation info = " + invitationInfo.toString());

        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Log.d("sendInvitationAsync", "Response = " + response.toString());
                if (callbackOnSucess != null) {
                    // The raw response is passed on unparsed; the caller decides what it means.
                    callbackOnSucess.success(response);
                }
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e, mActivity);
                Log.e("sendInvitationAsync", "Result error " + e.toString());
                if (callbackOnSucess != null) {
                    // Unlike most other request methods here, a transport failure is forwarded to
                    // the callback, with error type 0.
                    callbackOnSucess.error(0, e);
                }
            }
        };

        // 2: PUT
        VolleyActivity.getVolleyActivity().getJsonObjectRequest(
                "/v1/person/{id}/registration/{registrationId}", 2, volleyResultAction,
                paramMap, invitationInfo);
    }


    /**
     * 查询最新版本
     *
     * @param callback 执行回调接口
     */
    public void checkUpdateAsync(final String type, final CallbackAction callback) {

        // callback is used without a null check, so it must not be null; the type argument is not
        // used in the request.
        VolleyResultAction volleyResult = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                // The response goes straight through, with no code check or parsing.
                callback.success(response);
            }

            @Override
            public void requestError(VolleyError error) {
                callback.error(0, error);
            }
        };
        // 0: GET
        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/app/latestversion",
                0, volleyResult, null, null);
    }


    /**
     * Gson fills _id from the response field of the same name; it is the only field read from the
     * registration check.
     */
    public class MobileRegistrationCheckResult {
        String _id;
    }


    /**
     * Gson bean for the invitation body; its field names become the JSON keys.
     */
    public class InvitationInfo {
        public String[] children;
        public String relation;
        public String describe;
    }

}
