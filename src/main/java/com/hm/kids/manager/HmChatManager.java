/*
 * Drives one chat between the student and a teacher over a WebSocket, keeping the message list
 * both in memory and in a floating chat view. showChat or initChat connects the socket. When the
 * socket reports state 3, the login payload supplies the conversation and user ids, history is
 * loaded through the HTTP API, and a sub-conversation is requested. Outgoing text, image, voice
 * and link messages are first added to the list under a temporary id, then sent at once or queued
 * until the sub-conversation id arrives; later acks either swap in the server msgId or mark the
 * message failed. Socket callbacks are moved onto the UI thread before they touch the list, and
 * the static destroy tears everything down so that the next getInstance builds a fresh manager.
 */
package com.hm.kids.manager;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hm.kids.bean.HmChatInfo;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmScratchLinkBean;
import com.hm.kids.bean.chat.HmChatMessage;
import com.hm.kids.bean.chat.HmChatMsgObject;
import com.hm.kids.dialog.HmFileSendingDialog;
import com.hm.kids.dialog.HmWebMessageDialog;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.http.HmCodeApi;
import com.hm.kids.http.HmNextObserver;
import com.hm.kids.http.alioss.HmUploadResult;
import com.hm.kids.taskbar.ServerApi;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.view.HmFloatChatView;
import com.hm.kids.websocket.VTWebSocketMgr;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.MyInfoBeanDoKV;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HmChatManager {

    /**
     * Process-wide instance, volatile so that the double-checked locking in getInstance sees a
     * fully built object; destroy resets it to null.
     */
    private static volatile HmChatManager mChatManager;
    /**
     * Set by initChat; showChat uses it to choose between first-time setup and only reopening the
     * view.
     */
    private boolean hasInit = false;
    private boolean netErrorDialogIsShow = false;
    private boolean needListenStatusChange = false;

    //socket连接状态，0为断开，3为登录成功
    private int mSocketState = 0;

    /**
     * Context from the first getInstance call; destroy sets it to null.
     */
    private CommonActivity mContext;
    private ServerApi serverApi;
    private View tagView;
    /**
     * Id of the open sub-conversation; while it is null, sendMsg queues ordinary messages. It is
     * set from the "/conversation/sub/add/re" ack and cleared when a close with solveStatus 1 is
     * sent or received.
     */
    private Long subConversationId;
    private boolean subConversationCreating; //子会话创建请求未回

    /**
     * conversationId and imUserId come from the login payload in handleLoginResult and stay null
     * until the socket reaches state 3.
     */
    private Long conversationId;
    private Long imUserId;
    /**
     * Msg id of the last message seen when the chat was closed, persisted under
     * key_chat_last_read_msg_id; it is -1 when nothing has been stored.
     */
    private Long lastReadMsgId;
    private String avatarUrl; //当前用户头像URL

    /**
     * Ordered oldest first: history pages are prepended and new messages appended, so index 0 is
     * the cursor for loading older history.
     */
    private List<HmChatMessage> chatMessageList; //列表数据
    private HmFloatChatView hmFloatChatView;
    private ChatListener chatListener;
    /**
     * Created as a LinkedHashMap in initChat, so queued messages are sent in the order they were
     * written.
     */
    private Map<Long, JSONObject> pendingSendMap; //待发送消息队列

    private HmScratchLinkBean scratchLinkBean;
    private HmFileSendingDialog fileSendingDialog;
    /**
     * Receives the floating view's user actions and forwards each one to the matching manager
     * method.
     */
    HmFloatChatView.OnFloatChatListener floatChatListener = new HmFloatChatView.OnFloatChatListener() {
        @Override
        public void onAnswerClick(Long msgId, boolean isEffect) {
            HmChatManager.this.onAnswerClick(msgId,isEffect);
        }

        @Override
        public void onChatClose() {
            HmChatManager.this.resetLastReadMsgId();
        }

        @Override
        public void onObtainWorkUrl() {
            // This sending dialog stays up until sendWorkUrl dismisses it once the host has
            // obtained the link.
            showSendingDialog("发送代码中......");
            if (HmChatManager.this.chatListener != null) {
                HmChatManager.this.chatListener.onObtainWorkUrl();
            }
        }

        @Override
        public void send(String text) {
            HmChatManager.this.sendChatText(text);
        }

        @Override
        public void onRefresh() {
           // Pull-to-refresh on the view asks for the page of history older than the first listed
           // message.
           HmChatManager.this.loadHistoryData();
        }

        @Override
        public void screenshot() {
            HmChatManager.this.onScreenshot();
        }

        @Override
        public void onVoiceRecord(String audioPath, int duration) {
            // The voice file is uploaded first; only the returned URL is sent, and the local path
            // and duration are kept for the local list item.
            showSendingAndUploadFile(audioPath, "audio", (String url) -> HmChatManager.this.sendChatVoice(url,audioPath,duration));
        }

        @Override
        public void resendWithTempMsgId(Long tempMsgId) {
            HmChatManager.this.resendMsgWithTempMsgId(tempMsgId);
        }

        @Override
        public void playChatMsgVideo(String url) {
            HmChatManager.this.playChatMsgVideo(url);
        }
    };

    public HmChatManager(CommonActivity mContext) {
        this.mContext = mContext;
        serverApi = ServerApi.getInstance();
    }

    /**
     * Double-checked locking: only the first call's context is used, and later arguments are
     * ignored until destroy clears the instance.
     */
    public static HmChatManager getInstance(CommonActivity mContext) {
        if (mChatManager == null) {
            synchronized (HmChatManager.class) {
                if (mChatManager == null) {
                    mChatManager = new HmChatManager(mContext);
                }
            }
        }
        return mChatManager;
    }

    /**
     * Creates the lists and loads the stored last-read id before connecting, because socket
     * callbacks return early while chatMessageList is null.
     */
    public void initChat(View tagView, HmScratchLinkBean scratchLinkBean) {
        hasInit = true;
        this.tagView = tagView;
        this.scratchLinkBean = scratchLinkBean;
        MyInfoBean myInfoBean = MyInfoBeanDoKV.newInstance().getMyInfoBean();
        if (myInfoBean != null) this.avatarUrl = myInfoBean.getAvatar();
        chatMessageList = new ArrayList<>();
        pendingSendMap = new LinkedHashMap<>();
        lastReadMsgId = HmMMKVUtil.getHmAppConfig().getLong("key_chat_last_read_msg_id", -1L);
        connectWebSocket();
    }

    /**
     * Records the newest message id as read when the chat closes. A last message whose id equals
     * subConversationId (the question card added on a solveStatus 0 close) is not recorded, so its
     * bubble can still show.
     */
    public void resetLastReadMsgId() {
        if (chatMessageList != null && chatMessageList.size() > 0) {
            HmChatMessage lastMessage = chatMessageList.get(chatMessageList.size() - 1);
            Long lastId = lastMessage.getMsgId();
            if (lastId != null && !lastId.equals(subConversationId)) {
                lastReadMsgId = lastId;
                HmMMKVUtil.getHmAppConfig().putLong("key_chat_last_read_msg_id", lastReadMsgId);
            }
        }
    }

    /**
     * The first call runs full setup and opens the view at once, even before login. Later calls
     * open the view only when the socket state is 3 (logged in); otherwise a network notice is
     * shown.
     */
    public void showChat(View tagView, HmScratchLinkBean scratchLinkBean) {
        if (!hasInit) {
            hasInit = true;
            initChat(tagView, scratchLinkBean);
            showChatView();
            needListenStatusChange = true;
        } else {
            if (mSocketState == 3) {
                showChatView();
            } else {
                showWebMessageDialog(null, "提示", "哎呀，好像网络出现问题啦，\n等一会儿再联系老师吧");
            }
        }
    }

    /**
     * Reads data.isOpen from the response and passes it to the callback on the main thread; if the
     * request fails, the callback is never called.
     */
    public void chatIsEnable(String course_code, ChatEnableCallBack callBack) {
        serverApi.chatIsOpen(course_code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HmNextObserver<JsonObject>() {

                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        JsonObject data = KlzzGsonUtils.getObject(object, "data");
                        boolean isOpen = KlzzGsonUtils.getBoolean(data, "isOpen");
                        callBack.onResult(isOpen);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Closes the dialog opened by onObtainWorkUrl and sends the link, with imageUrl passed as the
     * link message's title argument.
     */
    public void sendWorkUrl(String workUrl,String imageUrl) {
        dismissSendingDialog();
        sendChatWebUrl(workUrl,imageUrl);
    }

    /**
     * Reopens the chat view before the screenshot is uploaded and sent as an image message.
     */
    public void screenShotSuccess(String imgPath) {
        showChatView();
        showSendingAndUploadFile(imgPath, "image", (String url) -> sendChatImg(url, imgPath));
    }

    /**
     * A single dialog is reused; a later call only changes its message and shows it if it is
     * hidden.
     */
    private void showSendingDialog(String msg) {
        if (fileSendingDialog == null) {
            fileSendingDialog = new HmFileSendingDialog.Builder(mContext)
                    .setMessage(msg)
                    .build();
        } else {
            fileSendingDialog.setMessage(msg);
        }
        if (!fileSendingDialog.isShowing()) fileSendingDialog.show();
    }

    private void dismissSendingDialog() {
        if (fileSendingDialog != null && fileSendingDialog.isShowing()) {
            fileSendingDialog.dismiss();
        }
    }

    private void changFloatBubbleState(boolean dismiss) {
        if (this.chatListener != null) chatListener.onBubbleChange(dismiss);
    }

    /**
     * Decides whether the unread bubble shows, and acts only while the chat view is hidden.
     * Example: with lastReadMsgId 100 and a teacher message with id 105 last, the first two checks
     * fail and the sender is not imUserId, so needDissmiss is false and true is passed on. A
     * question card whose id equals subConversationId counts as read only when lastReadMsgId
     * equals it exactly. An empty list leaves needDissmiss true.
     */
    private void handleUnReadBubble() {
        boolean needDissmiss = true;
        if (chatMessageList.size() > 0) {
            HmChatMessage lastMessage = chatMessageList.get(chatMessageList.size() - 1);
            Long lastId = lastMessage.getMsgId();
            if (lastId != null && lastReadMsgId != null && lastId.equals(subConversationId)) {
                needDissmiss = lastReadMsgId.equals(lastId);
            } else if (lastId != null && lastReadMsgId != null && lastReadMsgId >= lastId) {
                needDissmiss = true;
            } else if (imUserId != null && imUserId.equals(lastMessage.getFromUser())) {
                needDissmiss = true;
            } else {
                needDissmiss = false;
            }
        }

        // The listener receives the negation, so true means the bubble should be shown.
        if (!chatIsShowing()) changFloatBubbleState(!needDissmiss);

    }

    private void finishRefresh() {
        if (hmFloatChatView != null) hmFloatChatView.finishRefresh();
    }

    public boolean chatIsShowing() {
        return hmFloatChatView != null && hmFloatChatView.isShowing();
    }

    /**
     * The view is created once and reused; each show redraws it from chatMessageList and passes
     * false to the bubble listener.
     */
    private void showChatView() {
        if (hmFloatChatView == null) hmFloatChatView = new HmFloatChatView(mContext,tagView);
        hmFloatChatView.setFloatChatListener(floatChatListener);
        hmFloatChatView.show();
        updateList(chatMessageList);
        changFloatBubbleState(false);
    }

    public void dismissChatView() {
        if (hmFloatChatView != null) hmFloatChatView.dismissChatView();
    }

    public void hideChatCoverView() {
        if (hmFloatChatView != null) hmFloatChatView.hideChatCoverView();
    }

    /**
     * Both callbacks hop to the UI thread, so all list and view updates happen on one thread.
     */
    private void connectWebSocket() {
        //监听收到消息
        VTWebSocketMgr.getInstance().setOnMsgListener(new VTWebSocketMgr.Callback() {
            @Override
            public void onMessage(JSONObject msg) {
                ViewUtils.runOnUiThread(() -> HmChatManager.this.handleReceivedMsg(msg));
            }

            @Override
            public void onStateChanged(int newState, JSONObject msg) {
                ViewUtils.runOnUiThread(() -> HmChatManager.this.handleStateChange(newState, msg));
            }
        });
        //连接Socket
        VTWebSocketMgr.getInstance().connect(mContext, HmCodeApi.BASE_URL_SOCKET, null);
    }

    /**
     * A request whose command is /conversation/sub/add goes out straight away, so the request that
     * opens a sub-conversation is never itself queued waiting for one. Any other message sent
     * while subConversationId is null waits in pendingSendMap, keyed by its tempMsgId, and triggers
     * a create request only when none is awaiting its answer; a second message with the same
     * tempMsgId replaces the first.
     */
    private void sendMsg(JSONObject jsonObj, Long tempMsgId) {
        String command = JsonUtils.getString(jsonObj, "command");
        if (subConversationId != null || "/conversation/sub/add".equals(command)) {
            //存在子会话ID或者正在请求子会话ID
            sendMsgWithCallback(jsonObj, tempMsgId);
        } else {
            //不存在子会话ID
            if (!subConversationCreating) createSubConversation();
            // The message stays queued even after the create request goes out, and sendPendingMsg
            // sends it once the sub-conversation id arrives.
            pendingSendMap.put(tempMsgId, jsonObj);
        }
    }

    /**
     * The result callback is moved to the UI thread before the list is touched, matching the
     * socket push callbacks.
     */
    private void sendMsgWithCallback(JSONObject jsonObj, Long tempMsgId) {
        VTWebSocketMgr.getInstance().send(jsonObj, (code, msg) -> {
            // Only a time-out or send error counts as failure and only SEND_SUC as success. Any
            // other code is ignored, and the message stays without a server msgId and without a
            // fail mark.
            if (code == VTWebSocketMgr.SEND_TIME_OUT_ERROR || code == VTWebSocketMgr.SEND_MSG_ERROR) {
                //发送失败
                ViewUtils.runOnUiThread(() -> handleSendMessageFail(jsonObj, tempMsgId));
            } else if (code == VTWebSocketMgr.SEND_SUC) {
                //发送成功
                ViewUtils.runOnUiThread(() -> handleAckMsg(msg, tempMsgId));
            }
        });
    }

    private void sendPendingMsg() {
        // Messages go out in the order they were queued.
        // subConversationId must already be set when this runs, so each sendMsg call takes the
        // direct branch and does not put into the map while it is being iterated.
        for (Long tempId : pendingSendMap.keySet()) {
            if (tempId != null) {
                sendMsg(pendingSendMap.get(tempId), tempId);
            }
        }
        pendingSendMap.clear();
    }

   /**
    * The close request is sent before subConversationId is cleared, so it takes the direct branch
    * of sendMsg instead of being queued and starting a new sub-conversation. solveStatus 1 clears
    * the id so that the next message opens a new sub-conversation; any other value keeps it.
    */
   private void closeSubConversation(int solveStatus) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createCloseSubConversationObj(conversationId, subConversationId, solveStatus);
        sendMsg(generateSendJson(chatMsgObject), chatMsgObject.getTempMsgId());
        if (solveStatus == 1) subConversationId = null;
    }

    //发起创建子会话
    private void createSubConversation() {
        // Set before sending so that messages queued in the meantime do not start a second
        // request; the ack or a send failure clears it.
        subConversationCreating = true;
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSubConversationObj(conversationId, scratchLinkBean);
        sendMsg(generateSendJson(chatMsgObject), chatMsgObject.getTempMsgId());
    }

    //加载聊天消息
    private void loadChatMsgList(Long lastMsgId) {
        // A null lastMsgId requests the newest page, which is appended; a msg id requests the page
        // before it, which is prepended. A parse error is only printed, and finishRefresh runs on
        // every outcome so pull-to-refresh always stops.
        serverApi.chatListMsg(conversationId, lastMsgId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HmNextObserver<JsonObject>() {

                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        try {
                            List<HmChatMessage> newList = GsonUtils.fromJson(KlzzGsonUtils.getArray(object, "data").toString(),new TypeToken<List<HmChatMessage>>(){}.getType());
                            boolean isFirstPage = lastMsgId==null ? true : false;
                            addItems(newList,isFirstPage);
                            handleUnReadBubble();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        finishRefresh();
                    }
                });
    }

   /**
    * If the list is empty, or its first item has no server id (null or -1, as with a local unsent
    * message), there is no cursor and the refresh simply stops.
    */
   private void loadHistoryData() {
        if (chatMessageList.size() > 0) {
            HmChatMessage msg = chatMessageList.get(0);
            Long lastId = msg.getMsgId();
            if (lastId != null && lastId != -1) {
                loadChatMsgList(lastId);
            } else {
                finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    private void sendQuestionAnswer(boolean success) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSendQuestionAnswerMsgObj(conversationId, success,imUserId);
        showAndSendMsg(chatMsgObject);
    }

    private void sendChatText(String text) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSendMsgObj(conversationId, text,imUserId);
        showAndSendMsg(chatMsgObject);
    }

   private void sendChatImg(String text, String localPath) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSendImageMsgObj(conversationId, text, localPath, imUserId);
        showAndSendMsg(chatMsgObject);
    }

    private void sendChatVoice(String text, String localPath, int duration) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSendVoiceMsgObj(conversationId, text, localPath, duration, imUserId);
        showAndSendMsg(chatMsgObject);
    }

    private void sendChatWebUrl(String webUrl,String title) {
        HmChatMsgObject chatMsgObject = HmChatMsgObject.createSendWebUrlMsgObj(conversationId, webUrl, title,imUserId);
        showAndSendMsg(chatMsgObject);
    }

    /**
     * The JSON is built first and the item is shown before sending, so it appears at once and the
     * later ack or failure can find it by tempMsgId.
     */
    private void showAndSendMsg(HmChatMsgObject chatMsgObject) {
        JSONObject jsonObject = generateSendJson(chatMsgObject);
        addItem(chatMsgObject);
        sendMsg(jsonObject, chatMsgObject.getTempMsgId());
    }

    // 生成发送数据内容
    private JSONObject generateSendJson(HmChatMsgObject chatMsgObject) {
        JSONObject jsonObject = null;
        try {
            String json = GsonUtils.toJson(chatMsgObject);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Keeps the original message object on the list item so that resendMsgWithTempMsgId can send
     * it again.
     */
    private void addItem(HmChatMsgObject chatMsgObject) {
        HmChatMessage message = HmChatMsgObject.coverChatMsgObjectToChatMessage(chatMsgObject);
        message.setChatMsgObject(chatMsgObject);
        addItem(message);
    }

    private void addItem(HmChatMessage chatMsgBean) {
        chatMessageList.add(chatMsgBean);
        HmChatInfo chatInfo = new HmChatInfo(avatarUrl,imUserId,chatMsgBean);
        if (hmFloatChatView != null) hmFloatChatView.addItem(chatInfo);
    }

    /**
     * Revoked messages are dropped first. The first page goes to the end of the list and an older
     * page to the front, and the view receives the same rows with the same flag.
     */
    private void addItems(List<HmChatMessage> newList, boolean isFirstPage) {
        newList = filterRevokeMsg(newList);
        List<HmChatInfo> updateInfos = new ArrayList<>();
        for (HmChatMessage chatMsgBean : newList) {
            HmChatInfo chatInfo = new HmChatInfo(avatarUrl,imUserId,chatMsgBean);
            updateInfos.add(chatInfo);
        }
        if (isFirstPage) {
            chatMessageList.addAll(newList);
        } else {
            chatMessageList.addAll(0,newList);
        }
        if (hmFloatChatView != null) hmFloatChatView.addItems(updateInfos,isFirstPage);
    }

    /**
     * filterRevokeMsg removes revoked items from the list it is given, so calling this with
     * chatMessageList also filters the in-memory list.
     */
    private void updateList(List<HmChatMessage> messageList) {
        messageList = filterRevokeMsg(messageList);
        List<HmChatInfo> updateInfos = new ArrayList<>();
        for (HmChatMessage chatMsgBean : messageList) {
            HmChatInfo chatInfo = new HmChatInfo(avatarUrl,imUserId,chatMsgBean);
            updateInfos.add(chatInfo);
        }
        if (hmFloatChatView != null) hmFloatChatView.updateList(updateInfos);
    }

    /**
     * Only the first item with this tempMsgId is marked; the view is told even when no item
     * matched.
     */
    private void setMessageSendFail(Long tempMsgId) {
        if (chatMessageList == null) return;
        int count = chatMessageList.size();
        for (int i = 0; i < count; i++) {
            HmChatMessage chatMsgBean = chatMessageList.get(i);
            if (tempMsgId != null && tempMsgId.equals(chatMsgBean.getTempMsgId())) {
                chatMsgBean.setSendFail(true);
                break;
            }
        }
        if (hmFloatChatView != null) hmFloatChatView.setMessageSendFail(tempMsgId);
    }

    /**
     * Gives the first item with this tempMsgId its server msgId, which later revoke and close
     * messages are matched against.
     */
    private void setChatMsgId(Long chatMsgId, Long tempMsgId) {
        int count = chatMessageList.size();
        for (int i = 0; i < count; i++) {
            HmChatMessage chatMsgBean = chatMessageList.get(i);
            if (tempMsgId != null && tempMsgId.equals(chatMsgBean.getTempMsgId())) {
                    chatMsgBean.setMsgId(chatMsgId);
                    break;
            }
        }
        if (hmFloatChatView != null) hmFloatChatView.setChatMsgId(chatMsgId,tempMsgId);
    }

    /**
     * Removes at most one item, the first whose server msgId matches.
     */
    private void removeItemWithMsgId(Long msgId){
        int count = chatMessageList.size();
        for (int i = 0; i < count; i++) {
            HmChatMessage chatMsgBean = chatMessageList.get(i);
            Long tmpId = chatMsgBean.getMsgId();
            if (tmpId != null && tmpId.equals(msgId)) {
                    chatMessageList.remove(i);
                    break;
            }
        }
        if (hmFloatChatView != null) hmFloatChatView.removeItemWithMsgId(msgId);
    }

    /**
     * Returns the removed item, or null when no item has this tempMsgId.
     */
    private HmChatMessage removeItemWithTempMsgId(Long tempMsgId) {
        HmChatMessage temp = null;
        int count = chatMessageList.size();
        for (int i = 0; i < count; i++) {
            HmChatMessage chatMsgBean = chatMessageList.get(i);
            Long tmpId = chatMsgBean.getTempMsgId();
            if (tmpId != null && tmpId.equals(tempMsgId)) {
                temp = chatMessageList.remove(i);
                break;
            }
        }
        if (hmFloatChatView != null) hmFloatChatView.removeItemWithTempMsgId(tempMsgId);
        return temp;
    }

    /**
     * A null list means init has not run or destroy has, so the push is dropped. A "/msg/receive"
     * either appends a message or, for msgType "revoke", removes the message it names. A
     * "/conversation/sub/close" adds a question card for solveStatus 0, or removes the card and
     * ends the sub-conversation for solveStatus 1. A "/login/down" shows a notice and tears the
     * manager down.
     */
    private void handleReceivedMsg(JSONObject jsonMessage) {
        if (chatMessageList == null) return;
        String command = JsonUtils.getString(jsonMessage, "command");
        if ("/msg/receive".equals(command)) {
            // 服务器推送的消息等同于客户端的显示消息，不需要做特殊处理添加到list末尾
            HmChatMsgObject msgObject = HmGsonUtils.jsonToBean(jsonMessage.toString(),HmChatMsgObject.class);
            if (msgObject != null && msgObject.getData() != null && msgObject.getData().getMsgBody() != null
                    && msgObject.getData().getMsgBody().getMsgContent() != null) {
                if(msgObject.getData().getMsgBody().getMsgType().equals("revoke")){
                    Long msgId = msgObject.getData().getMsgBody().getMsgContent().getMsgId();
                    if (msgId != -1L) {
                        removeItemWithMsgId(msgId);
                        handleUnReadBubble();
                    }
                }else{
                    addItem(msgObject);
                    handleUnReadBubble();
                }
            }
        } else if ("/conversation/sub/close".equals(command)) {
            //接收关闭子会话的消息
            JSONObject data = JsonUtils.getJSONObject(jsonMessage, "data", null);
            if (data != null) {
                int solveStatus = JsonUtils.getInt(data, "solveStatus");
                Long closeSubId = JsonUtils.getLong(data, "subConversationId");
                if (solveStatus == 0) {
                    //老师关闭答疑，仍然给学生问询消息，需要学生确认回复
                    HmChatMsgObject chatMsgObject = HmChatMsgObject.createQuestionObj(conversationId,null);
                    // The card takes the closed sub-conversation's id as its msgId, so an answer
                    // click can remove it by that id and handleUnReadBubble can match it against
                    // subConversationId.
                    chatMsgObject.getData().setMsgId(closeSubId);
                    addItem(chatMsgObject);
                    handleUnReadBubble();
                } else if (solveStatus == 1) {
                    //老师关闭回答，本地消息记录中移除
                    removeItemWithMsgId(closeSubId);
                    subConversationId = null;
                }
            }
        } else if ("/login/down".equals(command)) {
            //账号在其他设备上提问
            showWebMessageDialog(null, "提示", "您账号在其他设备上提问，\n这里的提问暂时关闭哦");
            // The dialog is built first, because destroy clears mContext.
            HmChatManager.destroy();
        }
    }

    /**
     * mSocketState is kept for showChat, where 3 means logged in and 0 means disconnected.
     */
    private void handleStateChange(int newState, JSONObject jsonObject) { // 连接状态改变后回调
        if (chatMessageList == null) return;
        mSocketState = newState;
        if (newState == 3) { // 登录成功
            handleLoginResult(jsonObject);
            needListenStatusChange = false;
        } else if (newState == 0) { // 断开链接了
            needListenStatusChange = false;
            //断开链接，聊天窗口显示中且无网络时给出提示
            if (chatIsShowing() && !NetworkUtils.isConnected()&&!netErrorDialogIsShow) {
                netErrorDialogIsShow = true;
                showWebMessageDialog(new DialogListener() {
                    @Override
                    public void onConfirm() {
                        HmChatManager.this.netErrorDialogIsShow = false;
                        HmChatManager.this.dismissChatView();
                    }

                    @Override
                    public void onCancel() {
                        HmChatManager.this.netErrorDialogIsShow = false;
                        HmChatManager.this.dismissChatView();
                    }
                },"提示","哎呀，好像网络出现问题啦，\n等一会儿再联系老师吧");
            }
        }
    }

    private void handleLoginResult(JSONObject jsonObject) {
        // Later message objects are built with these two ids, so messages created before login
        // carry nulls.
        conversationId = JsonUtils.getLong(jsonObject, "conversationId");
        imUserId = JsonUtils.getLong(jsonObject, "userId");
        // The list (and the open chat view's) is cleared before the first page loads, so a fresh
        // login after a reconnect does not duplicate history. A new sub-conversation is requested
        // on every login.
        chatMessageList.clear();
        updateList(chatMessageList);
        loadChatMsgList(null);
        createSubConversation();
    }

    private void handleAckMsg(JSONObject msgObject, Long tempMsgId) {
        // A null list means destroy() has run, so an ack that arrives later is dropped.
        if (chatMessageList == null) return;
        String command = JsonUtils.getString(msgObject, "command");
        if ("/msg/send/re".equals(command)) {
            //服务器回传普通消息id
            JSONObject dataObj = JsonUtils.getJSONObject(msgObject, "data", null);
            // A value of -1 is treated as no id, and the item keeps waiting without a server
            // msgId.
            long result = JsonUtils.getLong(dataObj, "msgId");
            if (result != -1) {
                setChatMsgId(result,tempMsgId);
            }
        } else if ("/conversation/sub/add/re".equals(command)) {
            //服务器回传子会话id
            subConversationCreating = false;
            JSONObject dataObj = JsonUtils.getJSONObject(msgObject, "data", null);
            long id = JsonUtils.getLong(dataObj, "subConversationId");
            if (id != -1L) {
                subConversationId = id;
                sendPendingMsg();
            }
        }
    }

    /**
     * A failed create request clears the flag so that a later send can request again. The item is
     * marked failed and confirming the dialog resends it; the resend acts only on items that are
     * found in the list by tempMsgId.
     */
    private void handleSendMessageFail(JSONObject msgObject, Long tempMsgId) {
        if ("/conversation/sub/add".equals(JsonUtils.getString(msgObject, "command"))) subConversationCreating = false;
        setMessageSendFail(tempMsgId);
        showWebMessageDialog(new HmChatManager.DialogListener() {
            @Override
            public void onConfirm() {
                resendMsgWithTempMsgId(tempMsgId);
            }

            @Override
            public void onCancel() {

            }
        },"提示","哎呀，这条消息没发出去哦，\n我们再试一次吧");
    }

    /**
     * Removes the question card, sends the student's answer, then closes the sub-conversation with
     * status 1 when the answer helped and 2 otherwise. The answer goes out before the close, while
     * subConversationId is still set.
     */
    private void onAnswerClick(Long msgId, boolean isEffect) {
        removeItemWithMsgId(msgId);
        sendQuestionAnswer(isEffect);
        if (isEffect) {
            closeSubConversation(1);
        } else {
            closeSubConversation(2);
        }
    }

    private void onScreenshot() {
        // Names the file by the current time in milliseconds under the chat cache dir and passes
        // that path to the listener.
        String path = HmCourseHandler.getChatCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
        if (chatListener != null) chatListener.onScreenshot(path);
    }

    /**
     * A fileType of "image" picks the screenshot texts, and any other value picks the voice texts.
     * Confirming the failure dialog restarts the whole upload with the same arguments; on success
     * the dialog closes and the listener gets the uploaded URL.
     */
    private void showSendingAndUploadFile(String path, String fileType, UploadListener listener) {
        String sendingText = "image".equals(fileType) ? "发送截图中......" : "发送语音中......";
        final String failText = "image".equals(fileType) ? "哎呀，上传图片失败了哦，\n我们再试一次吧"
                : "哎呀，上传语音失败了哦，\n我们再试一次吧";
        showSendingDialog(sendingText);
        HmFileUploadManager.getInstance().uploadFile(path, new HmNextObserver<HmUploadResult>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // An exception whose class is exactly Throwable shows its own message; any
                // subclass is converted through ExceptionHandler.
                String err = e.getClass().equals(Throwable.class) ? e.getMessage() : ExceptionHandler.handle(e).message;
                ToastUtils.showShort(err);
                dismissSendingDialog();
                showWebMessageDialog(new HmChatManager.DialogListener() {
                    @Override
                    public void onConfirm() {
                        showSendingAndUploadFile(path, fileType, listener);
                    }

                    @Override
                    public void onCancel() {

                    }
                },"提示",failText);
            }

            @Override
            public void onNext(@NonNull HmUploadResult hmUploadResult) {
                dismissSendingDialog();
                listener.onSuccess(hmUploadResult.getUrl());

            }
        });
    }

    /**
     * Builds a player request for a fixed on-screen rectangle and passes it to the listener;
     * nothing plays when no listener is set.
     */
    private void playChatMsgVideo(String videoPath) {
        HmEgretVideoPlayer egretVideoPlayer = new HmEgretVideoPlayer();
        HmEgretVideoPlayer.EgretVideoPlayer videoPlayer = new HmEgretVideoPlayer.EgretVideoPlayer();
        videoPlayer.setOperType(1);
        videoPlayer.setUrl(videoPath);
        List<Integer> rect = new ArrayList<>();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Example on a 1920x1200 screen: x = 96, y = 150, width = (int)(1920 / 1.5) = 1280, height
        // = 1280 / 16 * 9 = 720. Because the division runs before the multiplication and
        // truncates, the height is always a multiple of 9.
        int x = width / 20;
        int y = height / 8;
        width = (int) (width / 1.5);
        height = width / 16 * 9;
        rect.add(x);
        rect.add(y);
        rect.add(width);
        rect.add(height);
        videoPlayer.setRect(rect);
        videoPlayer.setFitMode(1);
        videoPlayer.setVideoControl(2);
        videoPlayer.setSeek(0);
        egretVideoPlayer.setData(videoPlayer);
        if (chatListener != null) chatListener.playChatMsgVideo(egretVideoPlayer);

    }

    /**
     * 重新发送tempId对应的消息
     * @param tempMsgId
     */
    private void resendMsgWithTempMsgId(Long tempMsgId) {
        HmChatMessage chatMessage = removeItemWithTempMsgId(tempMsgId);
        if (chatMessage != null) {
            //重新加入tempMsgId
            HmChatMsgObject chatMsgObject = chatMessage.getChatMsgObject();
            if (chatMsgObject != null) {
                showAndSendMsg(chatMsgObject);
            }
        }
    }

    /**
     * Walks backwards so that removals do not shift indices not yet visited; any non-zero
     * revokeStatus counts as revoked. The given list is changed in place and returned.
     */
    private List<HmChatMessage> filterRevokeMsg(List<HmChatMessage> messageList) {
        for (int i = messageList.size()-1;i>=0;i--) {
            HmChatMessage chatMessage = messageList.get(i);
            if(chatMessage.getRevokeStatus()!=0) messageList.remove(chatMessage);
        }
        return messageList;
    }

    //弹窗监听回调
    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }

    //答疑是否开启接口请求回调
    public interface ChatEnableCallBack {
        void onResult(boolean enable);
    }

    /**
     * 结果回调给Activity处理
     */
    public interface ChatListener {
        void onObtainWorkUrl();

        void onBubbleChange(boolean show);

        void onScreenshot(String path);

        void playChatMsgVideo(HmEgretVideoPlayer egretVideoPlayer);
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    private void showWebMessageDialog(DialogListener listener, String title, String msg) {
        HmWebMessageDialog.newBuild(mContext).setTitle(title)
                .setMessage(msg).setOnViewClickListener(new HmWebMessageDialog.OnViewClickListener() {
            @Override
            public void onClick(HmWebMessageDialog dialog) {
                if (listener != null) listener.onConfirm();
            }

            @Override
            public void cancel() {
                if (listener != null) listener.onCancel();
            }
        }).build().show();
    }

    public interface UploadListener {
        /**
         * Receives the URL of the uploaded file.
         */
        void onSuccess(String imgUrl);
    }

    // 资源释放
    public static void destroy() {
        HmLog.Old.i(">>>do", "chat destroy" + mChatManager);
        if (mChatManager != null) {
            mChatManager.subConversationId = null;
            VTWebSocketMgr.getInstance().destroy();
            mChatManager.dismissChatView();
            mChatManager.mContext = null;
            mChatManager.hmFloatChatView = null;
            mChatManager.chatListener = null;
            mChatManager.chatMessageList = null;
            mChatManager = null;
        }else{
            VTWebSocketMgr.getInstance().destroy();
        }
    }

}
