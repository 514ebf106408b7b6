/*
 * Records a live class as a JSON playback file, asks the server whether recording may start, and
 * packs the finished recording into a zip for upload. prepareRecordFiles must succeed first,
 * because it builds the per-user, per-room directories and opens frameWriter; until then
 * writeFrame does nothing. On restart it reads the existing file to restore firstFrame and
 * lastFrame, so appended frames keep the same comma layout. receiveStarsAndStopRecord closes the
 * JSON with "}}", shuts the writer and zips the room directory. When the zip reaches 100%, the
 * source directory is deleted and the zip path is posted on RxBus under "courseware_upload_key".
 */
package com.fendadex.obberen.pad.view_model;

import android.content.Context;

import com.blankj.utilcode.util.r;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.exception.ErrorTypes;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.StartRecordBean;
import com.fendadex.obberen.pad.broadcast.EventCallBack;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.enums.ChapterConfigEnum;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.tracking.AppLog;
import com.fendadex.obberen.pad.tracking.StatsReporter;
import com.fendadex.obberen.pad.utils.DeviceInfo;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.fendadex.obberen.pad.utils.ZipTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

public class LiveClassViewModel extends LoadingViewModel {

    /**
     * Created once by startZip and reused by later zips, so its listener is also created only
     * once.
     */
    ZipTask zipper;

    private String zipDir = "";
    private String liveDir = "";
    private String playbackFile = "";
    private String zipName = "";

    /**
     * True while the next frame must be written without a leading comma, which is right after the
     * header line or before the closing "}}".
     */
    private boolean firstFrame = true;
    /**
     * Last frame written with duplicate checking on, restored from disk on restart; duplicates of
     * it are dropped.
     */
    private String lastFrame = "";

    BufferedWriter frameWriter = null;

    /**
     * Makes the 100% progress callback report, delete and post only once per zip run.
     */
    private boolean zipDone = false;

    /**
     * Returns true only when every directory exists and the writer is open. Layout is
     * rootDir/liveCourseDir/zip for zips and
     * rootDir/liveCourseDir/<uid>/playback_<roomId>/playback_student.json for frames; for roomId
     * "R1" and uid 42 the zip is named playback_student_R1_42.zip.
     */
    public boolean prepareRecordFiles() {
        try {
        String roomId = JsonUtils.getString(AppState.roomParams, "roomId");
        long uid = UserManager.getCurrentUser().getId();

        zipName = "playback_student_"+roomId+"_"+uid+".zip";

        String rootDir = PathUtils.getRootDir().getAbsolutePath() + File.separator + "liveCourseDir";
        // Each createDir is followed by an exists and isDirectory check, so a failed creation
        // returns false rather than throwing.
        PathUtils.createDir(PathUtils.getRootDir().getAbsolutePath(), "/" + "liveCourseDir");

        File dirFile = new File(rootDir);
        if (!dirFile.exists() || !dirFile.isDirectory()) return false;

        zipDir = rootDir + File.separator + "zip";
        PathUtils.createDir(rootDir, "/" + "zip");

        File zipDirFile = new File(zipDir);
        if (!zipDirFile.exists() || !zipDirFile.isDirectory()) return false;

        String uidDir = rootDir + File.separator + uid;
        PathUtils.createDir(rootDir, "/" + uid);

        File uidFile = new File(uidDir);
        if (!uidFile.exists() || !uidFile.isDirectory()) return false;

            String liveDirName = "playback_"+roomId;
            liveDir = uidDir + File.separator + liveDirName;
        PathUtils.createDir(uidDir, "/" + liveDirName);

        File liveDirFile = new File(liveDir);
        if (!liveDirFile.exists() || !liveDirFile.isDirectory()) return false;

            playbackFile = liveDir + File.separator + "playback_student.json";

            File playbackFileFile = new File(playbackFile);

            boolean isFileExitst = false;
            // An existing file means this is a resumed recording, so the header is not written
            // again.
            if(playbackFileFile.exists()) {
                isFileExitst = true;

                //读取最后一帧
                LineNumberReader lineNumberReader = null;
                try {
                    lineNumberReader = new LineNumberReader(new FileReader(playbackFileFile));

                    String currentLine = null;
                    long lineNumber = 0;
                    String lastLine = "";
                    while ((currentLine = lineNumberReader.readLine()) != null) {
                        if(++lineNumber >= 2) {
                            lastLine = currentLine;
                        }
                    }
                    lineNumberReader.close();

                    // For lines `{"frameData":{`, `A`, `,B` this gives lineNumber 3, firstFrame
                    // false and lastFrame "B". With only the header line, firstFrame stays true so
                    // the next frame gets no comma.
                    if(lineNumber >= 2) {
                        firstFrame = false;
                        if(!r.a(lastLine)) {
                            lastLine = lastLine.trim();
                            // A closing "}}" or a line without a leading comma leaves lastFrame
                            // unchanged.
                            if(!lastLine.equals("}}")) {
                                if(lastLine.startsWith(",")) {
                                    lastFrame = lastLine.startsWith(",") ? lastLine.substring(1) : lastLine;
                                    lastFrame = lastFrame.trim();

                                    AppLog.info("最后-帧:"+lastFrame);
                                }
                            }
                        }
                    } else {
                        firstFrame = true;
                    }
                } catch (IOException e) {
                    // A read failure aborts preparation with false, and frameWriter stays
                    // unopened.
                    return false;
                } finally {
                    try {
                        if(lineNumberReader != null) {
                            lineNumberReader.close();
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                firstFrame = true;
            }

            // Opened in append mode so frames already on disk are kept.
            frameWriter = new BufferedWriter(new FileWriter(playbackFileFile, true));

            if(!isFileExitst) {
                writeFrame("{\"frameData\":{", false);
            }

            return true;
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * Synchronized with closeWriter and the closing block in receiveStarsAndStopRecord, so writes
     * never interleave with closing. Every line ends with "\r\n" and is flushed at once. Example:
     * with firstFrame true, "A" is written as `A`; a later "B" is written as `,B`.
     */
    public synchronized void writeFrame(String frameData, boolean checkIsSameAsLastFrame) {
        try {
        if(frameWriter == null) return;

        // Duplicate suppression applies only when the flag is true; the header and "}}" pass false
        // and bypass it.
        if(checkIsSameAsLastFrame) {
                if (!r.a(lastFrame)) {
                    if (lastFrame.equals(frameData)) {
                        AppLog.info("相同帧:" + frameData);
                        return;
                    } else {
                        lastFrame = frameData;
                    }
                } else {
                    lastFrame = frameData;
                }
            }

            frameWriter.write((firstFrame ? "" : ",")+frameData + "\r\n");
            frameWriter.flush();

            // Only checked frames clear firstFrame, so writing the header leaves the first real
            // frame without a comma.
            if(checkIsSameAsLastFrame) {
                if (firstFrame) {
                    firstFrame = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void closeWriter() {
        try {
            if(frameWriter != null) {
                frameWriter.close();
            }

            // Nulling the writer makes any later writeFrame call return without writing.
            frameWriter = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handshake with the server that reports a time offset through callBack. With askIndex 0 and
     * canRecord 1 it calls itself again: with askIndex 1 when shake is 1 or less, and with
     * askIndex 0 again when shake is above 1. Only askIndex 1 with canRecord 1 and shake 2 passes
     * the server timeOffset. Example: first reply shake 1, then second reply shake 2 with
     * timeOffset 350, so callBack gets 350. Any other reply, or an error, gives 0.
     */
    @CourseTrace(" net  ")
    public void startRecord(Context context, int askIndex, EventCallBack callBack) {
        StartRecordBean bean = new StartRecordBean();
        bean.setCts_req(TimeUtils.getNow().getTime()); //发起调用的时刻标
        bean.setCid(JsonUtils.getString(AppState.roomParams, "roomId")); //房间号
        bean.setUid(UserManager.getCurrentUser().getId());
        //资源对象
        for (ResourceConfigBean resourceConfigBean: AppState.getResourceConfigs()) {
            if("courseVersion".equals(resourceConfigBean.getResourceKey())) {
                AppLog.debug("setUrl_course_version:"+resourceConfigBean.getUrl());
                bean.setUrl_course_version(resourceConfigBean.getUrl());
            } else if("courseSdk".equals(resourceConfigBean.getResourceKey())) {
                AppLog.debug("setUrl_course_sdk:"+resourceConfigBean.getUrl());
                bean.setUrl_course_sdk(resourceConfigBean.getUrl());
            } else if("courseShare".equals(resourceConfigBean.getResourceKey())) {
                AppLog.debug("setUrl_course_share:"+resourceConfigBean.getUrl());
                bean.setUrl_course_share(resourceConfigBean.getUrl());
            }
        }

        // The cast assumes AppState.courseBean holds a CourseAdapterClassBean.
        CourseAdapterClassBean courseAdapterClassBean = (CourseAdapterClassBean)(AppState.courseBean);

        // If several configs are COURSE_LIVE, the last one's URL is kept.
        for (ResourceConfigBean resourceConfigBean : courseAdapterClassBean.getLiveChapterConfigs()) {
            if(resourceConfigBean.getChapterConfigEnum() == ChapterConfigEnum.COURSE_LIVE) {
                AppLog.debug("startRecord:"+resourceConfigBean.getUrl());
                bean.setUrl_course(resourceConfigBean.getUrl());
            }
        }

        bean.setCourse_code(courseAdapterClassBean.getCourseResourceId()); //课程编号
        bean.setClient_info(DeviceInfo.getDeviceId()+";"+DeviceInfo.getAppVersion(context)+";"+ DeviceInfo.getChannel(context));  //客户端信息

        ApiClient.getInstance().getLiveApi().startRecord(bean)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver(this) {
                               @Override
                               public void onNext(Object o) {
                                   handleResponse((JsonObject)o);
                               }

                               public void handleResponse(JsonObject jsonObject) {
                                   long timeOffset = 0;
                                   if(JsonUtils.getInt(jsonObject, "code") == 200) {
                                       JsonObject data = JsonUtils.getObject(jsonObject, "data");
                                       int shake = JsonUtils.getInt(data, "shake");
                                       int canRecord = JsonUtils.getInt(data, "canRecord");
                                       int serverTimeOffset = JsonUtils.getInt(data, "timeOffset");

                                       if(askIndex == 0 && canRecord == 1) {
                                           AppLog.debug("第一次握手成功");

                                           int nextAskIndex = 1;
                                           if(shake > 1) {
                                               nextAskIndex = 0;
                                           }

                                           // The recursive call takes over callBack, so this
                                           // response must not also report a result.
                                           startRecord(context, nextAskIndex, callBack);
                                           return;
                                       } else if(askIndex == 1 && canRecord == 1 && shake == 2) {
                                               AppLog.debug("第二次握手成功");
                                               timeOffset = serverTimeOffset;
                                       }
                                   }

                                  if(callBack != null) {
                                       callBack.onResult(timeOffset);
                                   }
                              }

                               @Override
                               public boolean onError(final Throwable throwable) {
                                       AppLog.error("onErrorFun", throwable);

                                   if(callBack != null) {
                                       callBack.onResult(0);
                                   }

                                   // Errors are fully handled here by reporting 0.
                                   return true;
                               }
                           }
                );
    }

    /**
     * Finishes the recording and starts compression, reporting each stage under stats id 1001. It
     * fails early when prepareRecordFiles never opened a writer or the room directory is missing
     * or empty.
     */
    @CourseTrace(" net  ")
    public void receiveStarsAndStopRecord() {
        AppLog.info("receiveStarsAndStopRecord");
        StatsReporter.report(1001, new String[]{"msg", "启动压缩"});

        if(frameWriter != null) {
            // Setting firstFrame before writing "}}" keeps the comma off the closing line. The
            // lock keeps another frame from landing after it.
            synchronized (this) {
                firstFrame = true;
                writeFrame("}}", false);
                closeWriter();
            }

            File liveDirFile = new File(liveDir);
            if (liveDirFile.exists() && liveDirFile.isDirectory()) {
                if (liveDirFile.listFiles().length <= 0) {
                    StatsReporter.report(1001, new String[]{"msg", "压缩失败"});
                } else {
                    // startZip must run before zip so that zipper exists and zipDone is reset.
                    startZip();
                    String zipPath = zipDir + File.separator + zipName;
                    zipper.zip(liveDirFile.getAbsolutePath(), zipPath);
                }
            } else {
                StatsReporter.report(1001, new String[]{"msg", "压缩失败"});
            }
        } else {
            StatsReporter.report(1001, new String[]{"msg", "压缩失败"});
        }
    }

    /**
     * Resets zipDone on every call but builds the listener only once. The listener reads liveDir,
     * zipDir and zipName when it fires, so it uses their values at that time.
     */
    private void startZip() {
        zipDone = false;

        if(zipper != null) return;

        zipper = new ZipTask(new ZipTask.ZipListener() {
            @Override
            public void onProgress(int progress) {
                com.blankj.utilcode.util.j.c("zip:" + progress);

                // Progress may report 100 more than once, and zipDone limits the delete and upload
                // post to the first report.
                if (progress >= 100 && !zipDone) {
                    StatsReporter.report(1001, new String[]{"msg", "压缩成功"});
                    zipDone = true;
                    //删除原文件夹
                    PathUtils.deleteFile(new File(liveDir), true);
                    StatsReporter.report(1001, new String[]{"msg", "删除原文件成功"});

                    String zipPath = zipDir + File.separator + zipName;
                    RxBus.getDefault().post(zipPath, "courseware_upload_key");
                    StatsReporter.report(1001, new String[]{"msg", "启动上传"});
                }
            }

            @Override
            public void onFail() {
                com.blankj.utilcode.util.j.c("zip.fail!");
            }
        });
    }

    /**
     * Fetches pre-class tips and gives them to eventListener as a string, with null as the first
     * argument. On success that is the data object's JSON text; on failure it is the ApiException
     * message, or "" for other errors.
     */
    @CourseTrace(" net  ")
    public void preClassTips(ActionCallback eventListener) {
        ApiClient.getInstance().getCourseApi().fetchPreClassTips()
                .b((io.b.d.g<RxHttpResponse<JsonObject>, JsonObject>) RxHttpResponse::getData)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(this))
                .a(new RxObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }

                    public void handleResponse(JsonObject jsonObject) {
                        if(eventListener != null) {
                            eventListener.onResult(null, jsonObject.toString());
                        }
                    }

                    @Override
                    public boolean onError(Throwable throwable) {
                        if(eventListener != null) {
                            if (throwable instanceof ErrorTypes.ApiException) {
                                eventListener.onResult(null, ((ErrorTypes.ApiException)throwable).getErrorMessage());
                            } else {
                                eventListener.onResult(null, "");
                            }
                        }

                        return true;
                    }
                });
    }
}
