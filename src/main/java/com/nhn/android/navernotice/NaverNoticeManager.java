package com.nhn.android.navernotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;

import com.nhn.android.searchserviceapi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import junit.framework.Assert;

/**
 * 알림 메시지 서버에서 받은 메시지를 관리하는 싱글톤 클래스이다.
 * <p/>
 * !. startRequest()로 서버에 알림 메시지 목록을 요청하고
 * !. 받은 목록은 setNoticeList()에서 isOsVersionMatch(), isNewerVersion() 등으로 걸러서 표시할 메시지를 정하고
 * !. showNextNotice()에서 업데이트, 공지, 이벤트, 새 이벤트 순으로 메시지를 표시한다.
 * !. 각 버튼을 누르면 클릭코드를 전송한다.
 */
public class NaverNoticeManager {
    static private NaverNoticeManager instance = null;

    protected Context context;

    static private boolean mandatoryUpdate = false;

    /** API에 사용할 어플리케이션 아이디 */
    static String appId = null;

    /** API에 사용할 보안 키 */
    static String appKey = null;

    static String channelName = null;

    static String language = null;

    static String clientId = null;

    static private long lastCountCheckTime = 0;
    /** 지정되면 기본 서버 대신 사용할 서버 주소 */
    static String customBaseUrl = null;
    static boolean testMode = false;
    /** User-Agent header of the SDK's requests; the platform's when null */
    static String userAgent = null;
    /** 보관함에서 업데이트 버튼을 숨긴다 */
    public static boolean hideUpdateButton = false;

    private CompletedNaverNotice completedListener;
    protected List<NaverNoticeData> noticeList; // 서버에서 받은 데이터

    /** 어플리케이션의 로그인 상태를 다루기 위한 인터페이스 */
    public LoginRequestHandler loginRequestHandler = null;

    /** 알림메시지 UI를 변경하기 위한 인터페이스 (제공하지 않으면 기본 Alert Popup 화면으로 표시) */
    public OnShowNoticeListener showNoticeListener = null;

    /** 알림 메시지의 url 요청을 처리하기 위한 인터페이스 */
    public OnUriLinkListener uriLinkListener = null;

    static int apiMode;
    private NewNoticeCountRequestHandler newNoticeCountHandler = null;

    protected boolean completeImmediately = false;
    private boolean pendingFlag = false;
    private boolean requesting = false;

    /** 상태에 따라 다음 동작을 이어나가기 위한 핸들러 */
    private final Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                showNextNotice();
        }
    };



    private static NaverNoticeManager createInstance() {
        instance = new NaverNoticeManager();
        instance.setCompleteImmediately(false);
        System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
        return instance;
    }
    /**
     * !. 싱글톤 패턴이 적용된 NaverNoticeManager 인스턴스를 반환하는 메소드
     */
    public static NaverNoticeManager getInstance() {
        if (instance == null) return createInstance();

        return instance;
    }

    /**
     * Completed Interface 리스너를 설정하는 메소드
     *
     * @param listner Completed Interface 리스너 객체
     */
    public void setCompletedListener(CompletedNaverNotice listner) {
        this.completedListener = listner;
    }

    /**
     * true로 설정하면 요청이 끝났을 때 알림 메시지를 표시하지 않고<br>
     * 바로 onCompletedNaverNotice() 이벤트를 호출한다.
     *
     * @param p_Completed 즉시 호출 설정 여부
     */
    public void setCompleteImmediately(boolean p_Completed) {
        this.completeImmediately = p_Completed;
    }

    /**
     * API 서버와 통신하기 위해 필요한 값을 초기화하는 메소드<br />
     * 이 메소드를 통해 값들을 설정한 후 startRequest 메소드를 통해 실제 네트워크 요청을 하도록 한다.
     * @param apiMode 0이면 운영 서버, 1이면 테스트, 2이면 알파 서버
     * @param applicationId 애플리케이션 아이디
     * @param applictionKey 애플리케이션 키 값
     * @param clientId 어플리케이션을 식별하기 위한 클라이언트 아이디 값
     */
    public void init(final int apiMode, final String applicationId,
                     final String applictionKey, final String clientId) {
        this.apiMode = apiMode;
        this.customBaseUrl = null;
        this.appId = applicationId;
        this.appKey = applictionKey;
        this.clientId = clientId;

        lastCountCheckTime = 0;
    }

    /**
     * 지정한 서버를 사용하도록 값을 초기화하는 메소드<br />
     * @param baseUrl 알림 메시지 서버 주소 (scheme://host)
     * @param applicationId 애플리케이션 아이디
     * @param userAgent 요청에 사용할 User-Agent
     * @param clientId 어플리케이션을 식별하기 위한 클라이언트 아이디 값
     */
    public void init(final String baseUrl, final String applicationId,
                     final String userAgent, final String clientId) {
        this.apiMode = 0;
        this.customBaseUrl = baseUrl;
        this.appId = applicationId;
        this.appKey = null;
        this.userAgent = userAgent;
        this.clientId = clientId;

        lastCountCheckTime = 0;
    }

    /**
     * 알림 메시지 목록을 API 서버에 요청하는 메소드<br />
     * 요청 결과는 NaverNoticeXmlHandler에서 처리한다.
     *
     * @param context android.content.Context 컨텍스트 객체
     * @return 요청을 시작했으면 true, 그렇지 않으면 false
     */
    public boolean startRequest(Context context) {
        if (context == null)
            return false;
        this.context = context;

        boolean ready = (appId == null);
        if (ready) return false;
        if (requesting) return false;
        requesting = true;

        String url = buildRequestUrl();
        NaverNoticeRequestHandler handler = new NaverNoticeRequestHandler();
        handler.request(url, context, this);
        return true;
    }

    /**
     * 미확인 메시지가 있는지 확인하는 API를 호출하는 메소드
     * 해당 메소드를 호출하면서 NewNoticeCountRequestHandler 인터페이스를 구현한 핸들러를 전달한다.
     * 이 핸들러의 콜백 메소드를 통해 미확인 메시지 전달 여부를 전달 받을 수 있다.
     * 실제 요청은 한 시간에 한 번만 한다.
     *
     * @param context     미확인 메시지가 있는지 확인을 요청한 서비스 애플리케이션의 컨텍스트 객체
     * @param requestHandler 미확인 메시지 여부를 콜백을 통해 전달받기 위한 인터페이스 NewNoticeCountRequestHandler
     *
     * @return 파라미터로 입력받은 정보가 적합하면 true 값을 반환하고, 그렇지 않다면 false 값을 반환한다.
     *
     */
    public boolean requestNewNoticeCount(
            Context context, NewNoticeCountRequestHandler requestHandler) {
        boolean ready = (appId != null) && (requestHandler != null);
        if (!ready) return false;

        newNoticeCountHandler = requestHandler;

        long time = Calendar.getInstance().getTimeInMillis();
        boolean isDue = (lastCountCheckTime <= 0) || ((time - lastCountCheckTime) >= 1000 * 60 * 60);

        if (isDue) {
            lastCountCheckTime = time;
            NewNoticeCountHandler handler = new NewNoticeCountHandler();
            handler.request(requestHandler, context);
        }

        return true;
    }

    void notifyNewNoticeCount() {
        if (newNoticeCountHandler != null) {
            newNoticeCountHandler.onNewNoticeCount(0);
        }
    }

    /**
     * 저장된 업데이트 알림 메시지를 가져오는 메소드<br />
     * 업데이트 버전이 현재 애플리케이션 버전보다 높을 때만 반환한다.
     *
     * @return 적용할 업데이트 알림 메시지, 없으면 null
     */
    public NaverNoticeData getNotice() {
        if (context != null) {
            Assert.assertNotNull(context);
            NaverNoticeData noticeData = NaverNoticeUtils.loadUpdateNotice(context);
            if (noticeData != null) {
                Assert.assertNotNull(noticeData);
                boolean isNewer = isNewerVersion(noticeData);
                if (isNewer)
                    return noticeData;
            }
        }
        return null;
    }

    public void setNoticeList(List<NaverNoticeData> list) {
        noticeList = list;
        filterNotices();
    }

    private void filterNotices() {
        removeOutdatedUpdates();

        if ((noticeList == null) || (noticeList.size() <= 0)) return;
        if (context == null) return;

        for (int i = 0; i < noticeList.size(); i++) {
            NaverNoticeData noticeData = noticeList.get(i);
            noticeData.setValidNotice(false);

            int type = noticeData.getType();

            if (type != 4) {
                if (context == null) return;
                boolean expired = NaverNoticeUtils.isNoticeHidden(context, noticeData.getSeq());
                if (expired) {
                    // 숨긴 업데이트는 노출 주기가 지났을 때만 다시 보여준다.
                    if (noticeData.getType() == 2) {
                        if (!isUpdateCheckDue()) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            } else if (noticeData.getType() == 4) {
                try {
                    NaverNoticeUtils.checkCloseOption(context, noticeData.getSeq());
                    long _seq = NaverNoticeUtils.getEventCloseTime(context, String.valueOf(noticeData.getSeq()));

                    // 저장된 시각이 아직 오지 않았다면 건너뛴다.
                    if (_seq != -1 && _seq > 0) {
                        if (System.currentTimeMillis() - _seq < 0) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    if (NaverNoticeUtils.isNoticeHidden(context, noticeData.getSeq())) {
                        noticeData.setValidNotice(false);
                    } else {
                        noticeData.setValidNotice(true);
                    }
                }
            }

            // OS 버전이 맞고, 업데이트는 현재 버전보다 새로운 경우에만 유효하다.
            if (isOsVersionMatch(noticeData)) {
                if (type == 2) {
                    if (!isNewerVersion(noticeData)) continue;
                }

                if (noticeData.getType() == 4) {
                    try {
                        long _seq = NaverNoticeUtils.getEventCloseTime(context, String.valueOf(noticeData.getSeq()));
                        if (_seq == -1) {
                            noticeData.setValidNotice(false);
                        } else {
                            noticeData.setValidNotice(true);
                        }
                    } catch (Exception e) {
                        if (NaverNoticeUtils.isNoticeHidden(context, noticeData.getSeq())) {
                            noticeData.setValidNotice(false);
                        } else {
                            noticeData.setValidNotice(true);
                        }
                    }
                } else {
                    noticeData.setValidNotice(true);
                }
            }
        }
    }

    void onRequestFinished() {
        if (!completeImmediately) {
            showNextNotice();
        } else {
            if (completedListener != null) {
                completedListener.onCompletedNaverNotice();
                completedListener = null;
            }
            noticeList = null;
            requesting = false;
        }
    }

    // 업데이트 메시지는 가장 높은 버전 하나만 남긴다.
    private void removeOutdatedUpdates() {
        try {
            if ((noticeList == null) || (noticeList.size() <= 0)) return;

            List<Integer> removeList = new ArrayList<Integer>();
            NaverNoticeData updateData = null;
            for (int i = 0; i < noticeList.size(); i++) {
                NaverNoticeData noticeData = noticeList.get(i);
                if (noticeData.getType() == 2) {
                    float ver = Float.parseFloat(noticeData.getUpdateVersion());
                    if (updateData == null) {
                        updateData = noticeData;
                    } else {
                        float existingVer = Float.parseFloat(updateData.getUpdateVersion());
                        if (existingVer < ver) {
                            removeList.add(updateData.getSeq());
                            updateData = noticeData;
                        } else {
                            removeList.add(noticeData.getSeq());
                        }
                    }
                }
            }

            for (int i = 0; i < removeList.size(); i++) {
                removeNoticeBySeq(removeList.get(i));
            }
        } catch (Exception e) {
        }
    }

    private void removeNoticeBySeq(int seq) {
        if ((noticeList != null) && (noticeList.size() > 0)) {
            for (int i = 0; i < noticeList.size(); i++) {
                NaverNoticeData noticeData = noticeList.get(i);
                if (noticeData.getSeq() == seq) {
                    noticeList.remove(noticeData);
                    return;
                }
            }
        }
    }

    /**
     * 사용자가 업데이트 메시지에서 나중에를 선택한 시각으로부터 하루가 지났는지 확인하는 메소드
     *
     * @return 기록이 없거나 하루가 지났다면 true 값을, 그렇지 않다면 false 값을 반환한다.
     */
    private boolean isUpdateCheckDue() {
        long lastTime = NaverNoticeUtils.getUpdateLaterTime(context);
        if (lastTime == 0) return true;

        Calendar calendar = Calendar.getInstance();
        Date current = calendar.getTime();
        long diffTime = current.getTime() - lastTime;

        if (diffTime < 0) return false;

        return diffTime > (1000 * 60 * 60 * 24);
    }

    /**
     * 알림 메시지의 OS 버전이 적합한지 여부를 결정하는 메소드<br />
     * 현재 폰의 OS 버전이 메시지의 OS 목록에 존재하거나 목록에 ALL이 있다면 true를 그렇지 않다면 false를 반환해야 한다.
     *
     * @return 해당 메시지를 표시하기 적당한 OS 버전이라면 true를, 그렇지 않다면 false를 반환한다.
     */
    protected boolean isOsVersionMatch(NaverNoticeData data) {
        String currentVersion = android.os.Build.VERSION.RELEASE;
        if (currentVersion.length() > 3) {
            String minor = currentVersion.substring(3, 4);
            try {
                Integer.parseInt(minor);
                currentVersion = currentVersion.substring(0, 4);
            } catch (Exception e) {
                currentVersion = currentVersion.substring(0, 3);
            }
        }

        StringTokenizer tokenizer = new StringTokenizer(data.getOsVersion(), ",");
        while (tokenizer.hasMoreTokens()) {
            String str = tokenizer.nextToken();
            if (str.equalsIgnoreCase("ALL")) {
                return true;
            }

            if (currentVersion.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 현재 사용 중인 애플리케이션의 버전과 업데이트 버전을 비교해서 알림 메시지가 적용돼야 하는 대상인지 확인하는 메소드<br />
     * 현재 애플리케이션 버전과 비교해 업데이트 버전이 더 높은 버전이라면 true를, 그렇지 않다면 false를 반환한다.
     *
     * @param data 업데이트 버전이 명시된 알림 메시지
     * @return 해당 업데이트 페이지를 표시하기 적당한 더 큰 버전인 경우 true를, 그렇지 않은 경우 false를 반환한다.
     */
    private boolean isNewerVersion(NaverNoticeData data) {
        try {
            if (context != null) {
                Assert.assertNotNull(context);
                int ver = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
                float updateVer = Float.parseFloat(data.getUpdateVersion());
                if (ver < updateVer) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 알림 메시지 종류(업데이트, 공지, 이벤트, 새 이벤트) 순으로 다음 알림 메시지를 표시하는 메소드<br />
     * 표시할 메시지가 더 없으면 완료 리스너를 호출한다.
     */
    protected void showNextNotice() {
        if (context == null) return;

        if (showNoticeOfType(2))
            return;

        if (showNoticeOfType(1))
            return;

        if (showNoticeOfType(3))
            return;

        if (showNoticeOfType(4))
            return;

        if (completedListener != null) {
            completedListener.onCompletedNaverNotice();
            completedListener = null;
        }
        requesting = false;
    }

    private boolean showNoticeOfType(int type) {
        if (noticeList == null) return false;

        /* 현재 알림 메시지를 보여줄 수 있는 상태인지 다시 한번 확인한다. */
        if (showNoticeListener != null && showNoticeListener.check(type)) {
            showNoticeListener.onShowNotice(noticeList);
            return true;
        }

        for (int index = 0; index < noticeList.size(); index++) {
            final NaverNoticeData noticeData = noticeList.get(index);
            if (noticeData.getValidNotice() && noticeData.getType() == type) {
                if (type == 4) {
                    Intent intent = new Intent(context, NaverNoticeBrowser.class);
                    intent.putExtra("mode", 2);
                    intent.setData(Uri.parse(noticeData.getLinkURL()));
                    intent.putExtra("seq", noticeData.getSeq());
                    intent.putExtra("closeOption", noticeData.getCloseOPT());
                    intent.putExtra("eventtype", true);
                    context.startActivity(intent);

                    noticeData.setValidNotice(false);
                } else {
                    if (noticeData.getContent() == null || "".equals(noticeData.getContent())) {
                        if (type == 2)
                            NaverNoticeUtils.saveUpdateNotice(context, noticeData);
                        continue;
                    }
                    showPopup(noticeData);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 알림 메시지를 실제로 표시할 때 사용할 핸들러를 반환하는 메소드
     *
     * @return android.os.Handler 핸들러 객체
     */
    public Handler getHandler() {
        return messageHandler;
    }

    /**
     * 알림 메시지를 대화 상자로 표시하는 메소드<br />
     * 링크가 있는 공지와 이벤트는 이동과 취소 버튼을, 업데이트는 업데이트와 나중에 버튼을 추가한다.<br />
     * 링크가 없으면 확인 버튼만 추가한다.
     *
     * @param noticeData 표시할 알림 메시지
     */
    private void showPopup(NaverNoticeData noticeData) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(noticeData.getTitle());
            builder.setMessage(noticeData.getContent());
            builder.setCancelable(false);

            Intent _browser = null;
            String uri = noticeData.getLinkURL();
            if (URLUtil.isHttpUrl(uri) || URLUtil.isHttpsUrl(uri) || URLUtil.isJavaScriptUrl(uri)) {
                _browser = new Intent(context, NaverNoticeBrowser.class);
                _browser.putExtra("mode", 2);
                _browser.setData(Uri.parse(uri));
                _browser.putExtra("seq", noticeData.getSeq());
            } else if (uri != null) {
                _browser = new Intent();
                _browser.setAction("android.intent.action.VIEW");
                _browser.setData(Uri.parse(uri));
            }


            if (uri == null || uri.length() == 0) { // 링크가 없으면 확인 버튼만 표시한다.
                builder.setPositiveButton(context.getResources().getString(R.string.notice_popup_ok),
                                          new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {
                                                  dialog.cancel();

                                                  markNoticeHidden(noticeData);
                                                  showNextNotice();

                                                  if (noticeData.getType() == 3)
                                                      NClickSender.send("evt.ok");
                                                  else
                                                      NClickSender.send("nrm.ok");
                                              }
                                          });
            } else if (noticeData.getType() == 1) {
                final Intent browser = _browser;
                builder.setPositiveButton(context.getResources().getString(R.string.notice_popup_go),
                                          new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int id) {
                                                  dialog.cancel();

                                                  if (context == null) return;
                                                  markNoticeHidden(noticeData);
                                                  showNextNotice();

                                                  context.startActivity(browser);
                                                  NClickSender.send("nrm.go");
                                              }
                                          });

                builder.setNeutralButton(
                        context.getResources().getString(R.string.notice_popup_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                markNoticeHidden(noticeData);
                                showNextNotice();
                                NClickSender.send("nrm.cancel");
                            }
                        });
            } else if (noticeData.getType() == 2) {
                NaverNoticeUtils.saveUpdateNotice(context, noticeData);

                if (noticeData.getRequired() != null && "Y"
                        .equals(noticeData.getRequired().trim())) {
                    addUpdateButton(builder, noticeData, context.getResources()
                            .getString(R.string.notice_popup_update_now));
                } else {
                    addLaterButton(builder, noticeData,
                                   context.getResources().getString(R.string.notice_popup_later));
                    addUpdateButton(builder, noticeData, context.getResources()
                            .getString(R.string.notice_popup_update_now));
                }
            } else if (noticeData.getType() == 3) {
                final Intent browser = _browser;
                builder.setPositiveButton(
                        context.getResources().getString(R.string.notice_popup_event_go),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                if (context == null) return;
                                markNoticeHidden(noticeData);
                                showNextNotice();

                                context.startActivity(browser);
                                NClickSender.send("evt.go");
                            }
                        });

                builder.setNeutralButton(
                        context.getResources().getString(R.string.notice_popup_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                markNoticeHidden(noticeData);
                                showNextNotice();
                                NClickSender.send("evt.cancel");
                            }
                        });
            } else {
                return;
            }

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            noticeData.setValidNotice(false);
            showNextNotice();
        }
    }

    private void markNoticeHidden(NaverNoticeData noticeData) {
        noticeData.setValidNotice(false);
        NaverNoticeUtils.setNoticeHidden(context, noticeData.getSeq(), true);
    }

    /**
     * 해당 업데이트 메시지의 Popup 창에 "업데이트" 버튼을 추가하는 메소드
     *
     * @param builder AlertDialog.Builder 객체
     * @param message 버튼에 표시할 텍스트 정보
     */
    private void addUpdateButton(AlertDialog.Builder builder, final NaverNoticeData noticeData,
                                 String message) {
        builder.setNeutralButton(message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                if (context == null) return;
                NaverNoticeUtils.setUpdateLaterTime(context, 0L);

                markNoticeHidden(noticeData);

                if (noticeData.getRequired() != null && "Y"
                        .equals(noticeData.getRequired().trim())) {
                    mandatoryUpdate = true;
                } else {
                    mandatoryUpdate = false;
                }
                showNextNotice();

                NaverNoticeUtils.startUpdate(context, noticeData);

                if (mandatoryUpdate)
                    NClickSender.send("upd.mandatory");
                else
                    NClickSender.send("upd.update");
            }
        });
    }

    /**
     * 해당 업데이트 메시지의 Popup 창에 "나중에" 버튼을 추가하는 메소드
     *
     * @param builder AlertDialog.Builder 객체
     * @param message 버튼에 표시할 텍스트 정보
     */
    private void addLaterButton(AlertDialog.Builder builder, final NaverNoticeData noticeData,
                                String message) {
        builder.setPositiveButton(message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                if (context == null) return;
                long time = Calendar.getInstance().getTime().getTime();
                NaverNoticeUtils.setUpdateLaterTime(context, time);

                markNoticeHidden(noticeData);
                showNextNotice();
                NClickSender.send("upd.later");
            }
        });
    }

    /**
     * 서버에 메시지를 요청할 때 사용할 URL을 생성한다.
     *
     * @return 메시지 요청에 사용할 URL
     */
    // customBaseUrl이 있는 경우 우선한다.
    protected String buildRequestUrl() {
        String baseUrl = "";
        if (customBaseUrl != null) {
            baseUrl = customBaseUrl + "/moaNotice/moa/list.xml?os=android";
            if (testMode) {
                baseUrl += "&br=test";
            }
        } else {
            baseUrl = "https://api.appnotice.example/notice/list.nhn?os=android";
            switch (apiMode) {
                case 1:
                    baseUrl = "https://api.appnotice.example/notice/list.nhn?os=android&br=test";
                    break;
                case 2:
                    baseUrl = "https://alpha.api.appnotice.example/notice/list.nhn?os=android";
                    break;
            }
        }

        StringBuilder query = new StringBuilder(baseUrl);

        query.append("&app=");query.append(appId);
        String ver = "3.0"; // 요청 버전 String
        query.append("&ver="); query.append(ver);
        query.append("&appVer=");
        String appVer = "xxx";
        try {
            if (context != null) {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVer = String.valueOf(pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        query.append(appVer);

        if (language != null) {
            query.append("&language=" + language);
        }

        return query.toString();
    }

    /**
     * 마지막으로 보관함을 확인한 이후 새로 시작된 알림 메시지 수를 요청할 URL을 생성한다.
     */
    String buildNewCountUrl(long lastCheckTime) {
        String baseUrl;
        if (customBaseUrl != null) {
            baseUrl = customBaseUrl + "/moaNotice/moa/newCount.xml?os=android";
        } else {
            baseUrl = "https://api.appnotice.example/notice/newCount.nhn?os=android";
        }
        return baseUrl + "&app=" + appId + "&lastCheck=" + lastCheckTime;
    }

    public interface LoginRequestHandler {
        /** 로그인을 요청한다.*/
        public void onRequestLogin();
        /** 로그아웃을 요청한다.*/
        public void onRequestLogout();
        /** 계정을 공유하는 애플리케이션의 수를 구한다.*/
        public int getSharedAccountCount();
    }

    public interface NewNoticeCountRequestHandler {
        public void onNewNoticeCount(int newNoticeCount);
    }

    public interface CompletedNaverNotice {
        /** 팝업 메시지 표시에 대한 모든 과정이 완료되었을 때 호출된다.*/
        public void onCompletedNaverNotice();
    }

    /** 알림 메시지를 애플리케이션화면에 표시할 때 사용할 인터페이스 */
    public interface OnShowNoticeListener {
        /** 현재 보여줄 수 있는 여부를 반환한다. 이 값이 true 일때만 onShowNotice()가 호출된다.*/
        public boolean check(int type);
        /** 현재 보여줄 수 있는 상태가 true 인 경우에만 호출된다.*/
        public void onShowNotice(List<NaverNoticeData> noticeList);
    }

    public interface OnUriLinkListener {
        public boolean onRequest(String url, Activity activity);
    }
}
