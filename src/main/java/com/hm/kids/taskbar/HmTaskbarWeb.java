/*
 * Runs the in-lesson navigation taskbar for a web lesson screen, driven by JSON messages from the
 * Egret side that are routed by protocol number. A 100149 message starts an asynchronous load of
 * the lesson's config/index.json. While that load, or a drain of queued messages, is in progress,
 * new messages wait in a FIFO queue and are replayed in order once the load ends. The UI has two
 * parts: a switch button placed over the activity's content view, and a TaskbarPop dialog that
 * lists the playing node's siblings. Choosing a video node plays it in a popup inside the
 * activity. Choosing any other playable node asks the scratch side to exit, then finishes the
 * activity with a result that carries that node.
 */
package com.hm.kids.taskbar;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hm.kids.R;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.bean.HmTaskbarConfigMess;
import com.hm.kids.bean.HmTaskbarNotice;
import com.hm.kids.bean.HmTaskbarStateMess;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.util.NodeItemUtil;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmToastUtils;
import com.hm.kids.utils.ViewUtil;
import com.hm.kids.webview.HmScratchMan;
import com.hm.kids.webview.HmWebViewActivity;
import com.hm.kids.webview.OnScratchCallBack;
import com.hm.kids.webview.bean.HmWebResultData;
import com.hm.kids.webview.intent.HmWebResultDataUtil;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HmTaskbarWeb extends AbsTaskbar {
	
	private static final String TAG = "HmTaskbarWeb->>>";
	
	// 按协议号保存最近一次收到的消息
	private HashMap<Integer, String> taskbarMessMap;
	
	// Web资源的根目录
	private String mConfigRootAbsDir;
	
	// 切换开关
	private View switchView;
	// 真正任务条
	private TaskbarPop popTaskbarDialog;
	
	// 导航配置数据
	private ConfigDataModel mConfigDataModel = new ConfigDataModel(new LocalLessonConfig());
	
	/**
	 * Same activity handed to the superclass; used here for results, finishing, video popups and
	 * scratch calls.
	 */
	private HmWebViewActivity mActivity;
	
	/**
	 * Source of the asynchronous config load used by loadTaskbarSourceData.
	 */
	private HmTaskbarStore mStore;
	
	// 当前正在播放的节点，可为视频，可为作品
	private LocalLessonConfig.NodeItem mPlayingNodeItem = new LocalLessonConfig.NodeItem();
	
	/*
	 * 管理延时消息的一个队列
	 */
	private Queue<String> mEgretMessDeferQueue = new LinkedList<>();
	
	// 正在分发延迟队列中的消息
	private boolean doDeferQueueDispatching;
	// 异步数据加载中
	private volatile boolean doSourceDataLoading;
	
	// 是否允许显示切换开关与导航栏
	private boolean allowShow;
	
	/**
	 * Set while an exit request to the scratch side is pending, so switch taps are ignored until
	 * one of its two callbacks clears it.
	 */
	private boolean isDisableClickSwitchPop = false;
	
	/*
	 导航栏标题
	 */
	private String mNavigationTitle;
	
	public HmTaskbarWeb(HmWebViewActivity activity) {
		super(activity);
		mActivity = activity;
		// Created here so getTaskbarMessMap never returns null; only protocols 100149 and 100151
		// are recorded, and a newer message of the same protocol replaces the older one.
		taskbarMessMap = new HashMap<>();
		mStore = new HmTaskbarStore();
	}
	
	/**
	 * 分发队列中的消息
	 */
	private void dispatchDeferQueueMess() {
		// While this is true, receiveEgretMessage appends to the queue instead of handling
		// directly, so arrival order is kept during the drain.
		doDeferQueueDispatching = true;
		try {
			for (Iterator<String> clientIterator = mEgretMessDeferQueue.iterator(); clientIterator.hasNext(); ) {
				String s = clientIterator.next();
				// Each message is removed before it is handled, so one that throws is not retried.
				// The throw is logged and the loop goes on with the rest.
				clientIterator.remove();
				
				try {
					handleReceiveEgretMessage(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A replayed 100149 message starts a new load and sets this flag. Its onNext or
				// onError drains again later. Example: with queue [open-node, config, open-node],
				// the first is handled, the config message starts a load and the loop stops, and
				// the last waits for the new model.
				if (doSourceDataLoading) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even after a break, so later messages go straight through unless a load is still
		// running.
		doDeferQueueDispatching = false;
	}
	
	/**
	 * Hides the dialog and blocks the switch, then asks the scratch side to exit. The first
	 * callback finishes the activity with EXIT_CLASS_ROOM once the cloud animation helper runs its
	 * action. Both callbacks restore the switch and re-enable taps.
	 */
	private void exitClassRoom() {
		hiddenTaskbar();
		
		// 禁用事件
		disableClickSwitchPop(true);
		
		HmScratchMan.get(mActivity).requestExitScratchWithJsCall(
				new OnScratchCallBack() {
					@Override
					public void onCall(HmScratchMessage mensesse) {
						showSwitch();
						
						// 允许事件
						disableClickSwitchPop(false);
						
						mActivity.showCloudAniIfNeed(() -> {
							// Moving to another node uses PLAY_SPOT_NODE instead.
							mActivity.setResult(HmCommonConfig.ResponseCode.EXIT_CLASS_ROOM);
							mActivity.finish();
						});
					}
				}, (i, timeUnit) -> {
					showSwitch();
					// 允许事件
					disableClickSwitchPop(false);
					
				});
	}
	
	/**
	 * Parses once as the base type to read the protocol, then parses the same JSON again into the
	 * matching message type. Protocols other than 100149, 100151 and 100152 are ignored.
	 */
	private void handleReceiveEgretMessage(String egretMess) {
		HmBaseEgretMessage baseEgretMessage = HmGsonUtils.jsonToBean(egretMess, HmBaseEgretMessage.class);
		
		if (baseEgretMessage.getProtocol() == 100149) {
			taskbarMessMap.put(100149, egretMess);
			
			// The message is stored before the load starts, so the latest config message is kept
			// even if the load fails.
			loadTaskbarSourceData(HmGsonUtils.jsonToBean(egretMess, HmTaskbarConfigMess.class));
		} else if (baseEgretMessage.getProtocol() == 100151) {
			taskbarMessMap.put(100151, egretMess);
			
			// Resolved against the current model. An open-node message that arrived during a load
			// was queued, so it sees the newly loaded model.
			setupCurrentNodeItem(HmGsonUtils.jsonToBean(egretMess, HmOpenNodeMessage.class).getData());
		} else if (baseEgretMessage.getProtocol() == 100152) {
			HmTaskbarStateMess taskbarStateMess = HmGsonUtils.jsonToBean(egretMess, HmTaskbarStateMess.class);
			// 1 表示退出上课
			if (taskbarStateMess.getData().getOperType() == HmTaskbarStateMess.Constant.STATE_TASKBAR_CLOSE) {
				HmLog.e(TAG, "白鹭通知app操作任务栏，1.退出上课，关闭导航栏");
				// dismiss also clears the navigation title. The parsed state message is then sent
				// back to the Egret side before the exit request.
				dismiss();
				
				sendMessageToEgret(taskbarStateMess);
				
				exitClassRoom();
			}
		}
		
	}
	
	/**
	 * Wired through the dialog's life observer in initTaskbarPop, so each built TaskbarPop gets
	 * these listeners.
	 */
	private void registerTaskbarDialogListener(final TaskbarPop taskbarPop) {
		// 退出按钮
		taskbarPop.getTvTaskbarExitRoom()
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								// 弹框的退出按钮，通过js调用退出上课
								exitClassRoom();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
		
		// 返回按钮
		taskbarPop.getLayoutTaskbarBackIcon()
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View v) {
								// 移除视频并收起导航栏
								mActivity.removePopVideoV2();
								
								hiddenTaskbar();
								// 显示切换按钮
								showSwitch();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
		
		// 列表 单项点击
		taskbarPop.getTaskBarAdapter()
				.setOnItemClickListener(
						new BaseRecyclerViewAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(
									RecyclerView parent,
									View view,
									int position) {
								
								// Items are filtered in this order before playing: null, same node
								// id as the one playing, "step" headers, then locked positions.
								HmTaskbarAdapter taskbarAdapter = taskbarPop.getTaskBarAdapter();
								
								LocalLessonConfig.NodeItem playNodeItem = taskbarAdapter
										.getItem(position);
								
								if (playNodeItem == null) {
									return;
								}
								
								if (playNodeItem.getNodeId() == mPlayingNodeItem.getNodeId()) {
									HmLog.d(TAG, "两次点击的是同一个id，忽略...");
									return;
								}
								
								if ("step".equalsIgnoreCase(
										playNodeItem.getNodeType())) {
									// 如果是 step，不执行任何操作...
									HmLog.d(TAG, "点中了小标题，忽略...");
									return;
								}
								
								if (taskbarAdapter.isLockOnView(position)) {
									HmToastUtils.showError("学习要一步步来哟~");
									return;
								}
								
								playNodeItem(playNodeItem);
							}
						});
	}
	
	// 向白鹭发送任务栏通知
	private void sendNoticeEvent(HmTaskbarNotice.Notice notice) {
		// Every notice goes out wrapped in protocol 100150.
		HmTaskbarNotice scratchState = new HmTaskbarNotice();
		scratchState.setProtocol(100150);
		scratchState.setData(notice);
		
		sendMessageToEgret(scratchState);
	}
	
	
	/**
	 * Marks the given node in the adapter and refreshes the whole list. popTaskbarDialog must
	 * already exist. If its adapter is not built yet, the work is posted and the adapter is
	 * checked again when it runs.
	 */
	private void updateCurrentNodeItemView(LocalLessonConfig.NodeItem currentNode) {
		Runnable action = () -> {
			HmTaskbarAdapter taskbarAdapter = popTaskbarDialog.getTaskBarAdapter();
			
			if (taskbarAdapter != null) {
				// 标识当前节点
				taskbarAdapter.setCurrentNodeItem(currentNode);
				// 更新视图
				taskbarAdapter.notifyDataSetChanged();
			}
		};
		
		if (popTaskbarDialog.getTaskBarAdapter() != null) {
			action.run();
		} else {
			// 适配器尚未创建，延后执行
			post(action);
		}
	}
	
	/**
	 * Drops the dialog reference so the next showTaskbar builds a fresh one through
	 * initTaskbarPop; forceUpdateView does the same.
	 */
	public void destroyTaskbar() {
		if (popTaskbarDialog != null) {
			popTaskbarDialog.dismiss();
			popTaskbarDialog = null;
		}
	}
	
	public void disableClickSwitchPop(boolean disable) {
		isDisableClickSwitchPop = disable;
	}
	
	@Override
	public void dismiss() {
		// Clearing the title makes the next showTaskbar fall back to the parent node's name unless
		// a new 100151 message supplies one.
		hiddenTaskbar();
		hiddenSwitch();
		
		// 注意啊，清理
		mNavigationTitle = null;
	}
	
	@Override
	public void doActionClickSwitch() {
		if (isDisableClickSwitchPop) {
			HmLog.e(TAG, "不响应事件，防止编辑器保存弹窗越弹越多，导致整个界面变黑");
			return;
		}
		
		// showTaskbar may create the dialog here, but its adapter can still be null, in which case
		// the list is left unfilled.
		hiddenSwitch();
		showTaskbar();
		
		if (popTaskbarDialog.getTaskBarAdapter() == null) {
			HmLog.e(TAG, "适配器为空，无法设置数据");
			return;
		}
		
		// The list holds the playing node and its siblings under the same parent. The playing node
		// is marked current before the list is replaced, so the scroll targets it.
		List<LocalLessonConfig.NodeItem> nodeItem = mConfigDataModel
				.getMenuListOnSameParent(mPlayingNodeItem);
		
		popTaskbarDialog.getTaskBarAdapter().setCurrentNodeItem(mPlayingNodeItem);
		popTaskbarDialog.getTaskBarAdapter().updateAllView(nodeItem);
		popTaskbarDialog.smoothCurrentPosition();
	}
	
	public void forceUpdateView() {
		if (popTaskbarDialog != null) {
			popTaskbarDialog.dismiss();
			popTaskbarDialog = null;
		}
	}
	
	/**
	 * Returns the dialog window's decor view, or null when the dialog or its window does not
	 * exist.
	 */
	public View getParentView() {
		if (popTaskbarDialog == null) {
			return null;
		}
		
		if (popTaskbarDialog.getWindow() == null) {
			return null;
		}
		
		return popTaskbarDialog.getWindow().getDecorView();
	}
	
	@Override
	public HashMap<Integer, String> getTaskbarMessMap() {
		// Returns the live map itself, so callers see later updates.
		return taskbarMessMap;
	}
	
	@Override
	public void hiddenSwitch() {
		if (switchView != null) {
			// INVISIBLE keeps the view attached and sized; isShowing treats anything other than
			// VISIBLE as hidden.
			switchView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void hiddenTaskbar() {
		// Only dismisses; the dialog instance is kept and reused by showTaskbar.
		if (popTaskbarDialog != null) {
			popTaskbarDialog.dismiss();
		}
	}
	
	@Override
	protected void initSwitchPop(Activity activity) {
		// The switch is inflated and attached to android.R.id.content at the top right, 45 dp
		// below the top edge. haveChild guards against adding the same view twice.
		ViewGroup rootContentView = (ViewGroup) activity.findViewById(android.R.id.content);
		
		switchView = LayoutInflater
				.from(activity)
				.inflate(R.layout.hm_pop_taskbar_switch, null, false);
		
		FrameLayout.LayoutParams loSwitch = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		loSwitch.gravity = Gravity.RIGHT | Gravity.TOP;
		loSwitch.topMargin = AutoSizeUtils.dp2px(activity, 45);
		
		if (!ViewUtil.haveChild(rootContentView, switchView)) {
			rootContentView.addView(switchView, loSwitch);
		}
		
		switchView.findViewById(R.id.hm_ivTaskbarSwitch)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(View view) {
								doActionClickSwitch();
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
	}
	
	@Override
	protected void initTaskbarPop(Activity activity) {
		// Dismissing the dialog by any route brings the switch back and removes any video popup
		// opened from the list.
		popTaskbarDialog =
				TaskbarPop
						.with(activity, R.layout.hm_taskbar_container)
						.setOnDismissListener(
								dialog -> {
									showSwitch();
									
									mActivity.removePopVideoV2();
									
									dialog.dismiss();
								})
						.setLifeObserver(
								taskbarPop -> {
									registerTaskbarDialogListener(taskbarPop);
								})
						.create();
	}
	
	public boolean isAllowShow() {
		return allowShow;
	}
	
	@Override
	public boolean isShowing() {
		// Returns false until both views exist. After that it returns true if either the dialog or
		// the switch is visible.
		if (popTaskbarDialog == null || switchView == null) {
			return false;
		}
		return popTaskbarDialog.isShowing() || switchView.getVisibility() == View.VISIBLE;
	}
	
	public void loadTaskbarSourceData(HmTaskbarConfigMess data) {
		HmTaskbarConfigMess.DataEntity configData = data.getData();
		if (configData == null) {
			HmLog.e(TAG, "数据都没有");
			return;
		}
		
		// The root folder comes from the course type and configRoot. For example, a root of "/a/b"
		// gives a config path of "/a/b/config/index.json".
		mConfigRootAbsDir = HmCourseDownloadTask
				.getFullTargetDir(
						HmCourseDownloadTask.mapFileTypeToName(configData.getType()),
						configData.getConfigRoot());
		// 配置文件路径
		String configFilePath = mConfigRootAbsDir + "/config/index.json";
		
		
		// This returns before the loading flag is set, so a bad root never holds up the message
		// queue.
		if (StringUtils.isTrimEmpty(mConfigRootAbsDir)) {
			HmLog.e(TAG, "这课件，目录都没有");
			return;
		}
		
		// From here until onNext or onError, receiveEgretMessage queues incoming messages.
		doSourceDataLoading = true;
		
		mStore.loadConfigAndMarkActiveState(
				configFilePath,
				configData.getLearnerSectionId())
				.subscribe(
						new Observer<ConfigDataModel>() {
							
							@Override
							public void onSubscribe(@NonNull final Disposable d) {
							}
							
							@Override
							public void onNext(@NonNull final ConfigDataModel configDataModel) {
								mConfigDataModel = configDataModel;
								
								// 导航栏数据很小，始终全部更新
								List<LocalLessonConfig.NodeItem> nodeItemOnSameParent = mConfigDataModel
										.getMenuListOnSameParent(mPlayingNodeItem);
								
								// If the adapter is not built yet, the list is filled later, when
								// the switch is tapped.
								HmTaskbarAdapter taskbarAdapter = popTaskbarDialog.getTaskBarAdapter();
								
								if (taskbarAdapter != null) {
									taskbarAdapter.setCurrentNodeItem(mPlayingNodeItem);
									
									taskbarAdapter.updateAllView(nodeItemOnSameParent);
								}
								
								// Cleared before draining so that dispatchDeferQueueMess does not
								// stop straight after the first message.
								doSourceDataLoading = false;
								
								// 分发
								dispatchDeferQueueMess();
								
							}
							
							@Override
							public void onError(@NonNull Throwable e) {
								// On failure the previous model stays in place, but queued
								// messages are still replayed against it.
								HmLog.e(TAG, e);
								doSourceDataLoading = false;
								
								// 分发
								dispatchDeferQueueMess();
							}
							
							@Override
							public void onComplete() {
							}
							
						});
	}
	
	/**
	 * Video nodes play in a popup without leaving the activity. Other playable nodes finish the
	 * activity with PLAY_SPOT_NODE and a JSON intent holding the node and the scratch reply.
	 */
	public void playNodeItem(LocalLessonConfig.NodeItem playNodeItem) {
		if (!NodeItemUtil.isCanPlayNode(playNodeItem)) {
			String log = (playNodeItem == null ? "Null" : playNodeItem.getNodeName()) +
					"不是一个可播放的节点";
			
			// Debug builds show the reason as a toast; other builds only log it.
			if (KLConfigs.isDebug()) {
				ToastUtils.showShort(log);
			} else {
				HmLog.e(TAG, log);
			}
			
			return;
		}
		
		if ("video".equalsIgnoreCase(
				playNodeItem.getNodeType())) {
			// 构建视频播放器
			playVideoNode(playNodeItem);
		} else {
			if ("scratch".equalsIgnoreCase(playNodeItem.getNodeType())) {
				// 退出前先判断网络是否连通
				boolean isConnect = NetworkUtils.isConnected();
				if (!isConnect) {
					HmToastUtils.showError("网络迷路了,暂时无法进入下一环节。检查网络后再试下吧!");
					return;
				}
				mActivity.taskBarClickOtherScratch();
			}
			
			hiddenTaskbar();
			
			// 禁用事件
			disableClickSwitchPop(true);
			
			HmScratchMan.get(mActivity).requestExitScratchWithJsCall(
					new OnScratchCallBack() {
						@Override
						public void onCall(HmScratchMessage message) {
							disableClickSwitchPop(false);
							
							// 切换到新的播放节点
							mPlayingNodeItem = playNodeItem;
							mPlayingNodeItem.setActiveState(true);
							updateCurrentNodeItemView(mPlayingNodeItem);
							
							
							mActivity.showCloudAniIfNeed(() -> {
								HmWebResultData data = new HmWebResultData();
								data.setPlayNodeItem(playNodeItem);
								data.setScratchMessage(message);
								
								Intent intent = HmWebResultDataUtil.inflateJsonIntent(data);
								
								// 直接退出当前 面板 带上参数。
								mActivity.setResult(HmCommonConfig.ResponseCode.PLAY_SPOT_NODE, intent);
								mActivity.finish();
							});
						}
					}
					, (i, timeUnit) -> {
						// When the exit does not go through, only taps are re-enabled; the playing
						// node and the hidden dialog stay as they are.
						disableClickSwitchPop(false);
					});
		}
	}
	
	private void playVideoNode(LocalLessonConfig.NodeItem nodeItem) {
		HmEgretVideoPlayer egretVideoPlayer = new HmEgretVideoPlayer();
		HmEgretVideoPlayer.EgretVideoPlayer videoData = new HmEgretVideoPlayer.EgretVideoPlayer();
		
		videoData.setOperType(1);
		videoData.setUrl(mConfigRootAbsDir + "/video/" + nodeItem.getNodeData().getUrl());
		
		List<Integer> rect = new ArrayList<>();
		
		// The video fills the space right of the menu bar at 16:9, shortened by a fifth of the bar
		// width. For example, a 1920x1200 screen with a 400 px bar gives 1520 px remaining, a
		// margin of 80 and a width of 1440. The height is (1440/16)*9 = 810 and the vertical
		// offset is (1200-810)/2 = 195, so rect = [40,195,1440,810].
		int menuBarWidth = popTaskbarDialog.getMenuBarWith();
		int remainAllWidth = ScreenUtils.getAppScreenWidth() - menuBarWidth;
		
		int maxWidth = (int) (menuBarWidth / 5.f);
		
		int realWidth = remainAllWidth - maxWidth;
		// Dividing by 16 before multiplying truncates first: a width of 1000 gives 62*9 = 558.
		int realHeight = (realWidth / 16) * 9;
		
		int targetX = (int) ((ScreenUtils.getAppScreenHeight() - realHeight) / 2.f);
		
		rect.add((int) (maxWidth / 2.f));
		rect.add(targetX);
		rect.add(realWidth);
		rect.add(realHeight);
		
		videoData.setRect(rect);
		videoData.setFitMode(1);
		videoData.setVideoControl(2);
		videoData.setSeek(0);
		
		egretVideoPlayer.setData(videoData);
		
		mActivity.createVideoPopupWindowByMessage(egretVideoPlayer);
	}
	
	@Override
	public void receiveEgretMessage(String egretJsonMess) {
		// 加载或分发期间，先放入队列
		if (doSourceDataLoading || doDeferQueueDispatching) {
			// Queued in FIFO order and replayed by dispatchDeferQueueMess when the load finishes.
			mEgretMessDeferQueue.offer(egretJsonMess);
		} else {
			handleReceiveEgretMessage(egretJsonMess);
		}
	}
	
	@Override
	public void sendMessageToEgret(HmBaseEgretMessage baseEgretMessage) {
		HmScratchMan.get(mActivity).sendMessToEgret(baseEgretMessage);
	}
	
	public void setAllowShow(boolean allowShow) {
		this.allowShow = allowShow;
	}
	
	public void setupCurrentNodeItem(HmOpenNodeMessage.DataEntity data) {
		if (data == null) {
			HmLog.e("数据为空，无法设置播放节点");
			return;
		}
		
		// The title is stored before the node lookup, so it stays even when the node id is
		// unknown.
		mNavigationTitle = data.getNavigationTitle();
		
		setupCurrentNodeItem(data.getNodeId());
	}
	
	@Override
	public void showSwitch() {
		// The switch is created even when allowShow is false; it is attached, but this method does
		// not make it visible.
		if (switchView == null) {
			initSwitchPop(mActivity);
		}
		
		if (!allowShow) {
			return;
		}
		
		switchView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showTaskbar() {
		if (popTaskbarDialog == null) {
			initTaskbarPop(mActivity);
		}
		
		if (!allowShow) {
			return;
		}
		
		// 显示
		popTaskbarDialog.show();
		
		// Holds the parent id of the playing node, which is used to find the fallback title.
		int playItemId = mPlayingNodeItem.getParentNodeId();
		
		LocalLessonConfig.NodeItem parentItem = mConfigDataModel.nodeIdMap.get(playItemId);
		
		/*
		 设置导航栏标题，没有传入标题时使用父节点名称
		 */
		if (mNavigationTitle != null) {
			// A title from a 100151 message takes precedence over the parent node's name.
			popTaskbarDialog.updateTitle(mNavigationTitle);
		} else if (parentItem != null) {
			popTaskbarDialog.updateTitle(parentItem.getNodeName());
		}
		
		updateCurrentNodeItemView(mPlayingNodeItem);
	}
	
	public void updateBaseConfigData(String configString) {
		LocalLessonConfig lessonConfig = HmGsonUtils
				.jsonToBean(configString, LocalLessonConfig.class);
		
		if (lessonConfig == null) {
			HmLog.e(TAG, "传入的配置为空，没法更新数据model");
			return;
		}
		
		// Replaces the model directly, without the loading flag or the queue.
		mConfigDataModel = new ConfigDataModel(lessonConfig);
	}
	
	public void updateConfigRootAbsDir(String lessonConfigMess) {
		HmTaskbarConfigMess lessonConfig = HmGsonUtils
				.jsonToBean(lessonConfigMess, HmTaskbarConfigMess.class);
		
		if (lessonConfig == null) {
			HmLog.e(TAG, "传入的egret mess为null，没法更新根路径");
			return;
		}
		
		HmTaskbarConfigMess.DataEntity data = lessonConfig.getData();
		// Only the root folder is updated; the node model is left unchanged.
		mConfigRootAbsDir = HmCourseDownloadTask.getFullTargetDir(
				HmCourseDownloadTask.mapFileTypeToName(data.getType()),
				data.getConfigRoot());
	}
	
	@Override
	public void setupCurrentNodeItem(int nodeId) {
		// An unknown id leaves the playing node and both views untouched. A known id shows the
		// switch and hides the dialog.
		LocalLessonConfig.NodeItem nodeItem = mConfigDataModel.nodeIdMap.get(nodeId);
		if (nodeItem == null) {
			HmLog.e(TAG, "传入了一个不存在的nodeId");
		} else {
			mPlayingNodeItem = mConfigDataModel.nodeIdMap.get(nodeId);
			
			showSwitch();
			hiddenTaskbar();
		}
	}
}
