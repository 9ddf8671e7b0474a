/*
 * Sends web-view analytics to AiolosAnalytics, choosing one of up to three event ids for each
 * event from a mode stored on a process-wide singleton. Callers get the instance through
 * getInstance, may change the mode with setMode, then call a tracker directly or through a
 * dispatcher that inspects a title or action string and forwards to one tracker. Every tracker
 * switches on the current mode. An unknown mode, or a mode the tracker has no case for, reaches
 * default and sends nothing. Plain counts use countEvent, payload events use recordEvent(id,
 * message, type), paired timings use startEvent and endEvent on one id, and lifecycle uses
 * recordValue.
 */
package com.jalnoren.plugin.webview;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosAnalytics;
import com.jalnoren.market.AppLogger;

/**
 * 描述：网页分析
 */
public class WebViewTracker {
    /**
     * Event ids passed to AiolosAnalytics; the suffix names the mode whose switch case picks the
     * id, so the same event reported in two modes arrives under two different ids.
     */
    private static final String ID_DIRECTION_TERTIARY = "336FBE79-E25F-AC3D-D631-93D1C8C1CFD3";
    private static final String ID_PAGE_START_TERTIARY = "2B50A678-1CD3-1835-71BB-566467052060";
    private static final String ID_TOGGLE_SECONDARY = "100F8DBB-1EAC-F26E-9C54-B5540743E0B3";
    private static final String ID_PLAN_B_BUS_BOX = "180308方案B巴士车盒子";
    private static final String ID_PLAN_C_NEW_BUS_BOX = "180308方案C新巴士车盒子";
    private static final String ID_HOME_EVENT_TERTIARY = "54877B9B-76F0-B45F-CF55-B49EBAB97117";
    private static final String ID_TOGGLE_TERTIARY = "0E8E078D-4433-8B48-2713-8B0100ED983D";
    private static final String ID_TOP_RIGHT_SECONDARY = "4CEB61CF-E62B-5F35-6AAD-9A7F13F3C641";
    private static final String ID_HOME_NAV_TERTIARY = "082C3A90-FFFF-C37C-9023-9029D261D766";
    private static final String ID_PLAN_B_NEW_BUS_BOX = "180308方案B新巴士车盒子";
    private static final String ID_ZMT004 = "ZMT004";
    private static final String ID_LIFECYCLE_TERTIARY = "F40D035B-67A5-197B-08DD-E660A1A95265";
    private static final String ID_LIFECYCLE_SECONDARY = "6DAFC5FF-CD7E-99E8-EE11-6AB73750CF50";
    private static final String ID_JALNOREN_PAGE_SECONDARY = "211D14C0-A692-0BB5-EEBB-4759F0D746D5";
    private static final String ID_PAGE_START_SECONDARY = "AC462332-EBE2-54E8-A906-4F074A856B01";
    private static final String ID_JALNOREN_NAV_TERTIARY = "E79CED78-7A65-AF44-C249-1921FD11B90B";
    private static final String ID_PAGE_RESUME_SECONDARY = "2D70905E-41B6-8359-C09E-3CB4E916C76F";
    private static final String ID_HOME_EVENT_SECONDARY = "D602560D-D2AB-ED36-8EE9-3F3F3B6C9312";
    private static final String ID_NOTICE_SECONDARY = "343AFAE6-BA3D-60A7-38BF-F0147D7C173E";
    private static final String ID_JALNOREN_PAGE_PRIMARY = "507885C9-908A-E02A-6DFB-3B800850B781";
    private static final String ID_HOME_EVENT_PRIMARY = "F6DA7EF1-F7F9-A1D0-2D79-649EFD2E1FFF";
    private static final String ID_SWITCH_TERTIARY = "A5CAEC6D-68D3-1194-E8C4-21378D7E8391";
    private static final String ID_JALNOREN_STEP_TERTIARY = "380EACD5-D0B1-CA2C-0619-01F869EFD9C5";
    private static final String ID_HOME_NAV_PRIMARY = "8F537A11-4FF1-9A01-7627-0718C768A60B";
    private static final String ID_NOTICE_TERTIARY = "52D027B4-DBE7-07D0-452A-D26DC53A99B8";
    private static final String ID_LIFECYCLE_PRIMARY = "EAE3836E-5AB8-902A-18AB-91283EBDEDB4";
    private static final String ID_HOME_NAV_SECONDARY = "2C7C7782-6CAD-4CFA-526F-167672809D70";
    private static final String ID_JALNOREN_EVENT_TERTIARY = "1A79BCD3-E8AA-CCE6-6EEB-ECD3F0C6BE4A";
    private static final String ID_JALNOREN_STEP_SECONDARY = "E913DE2B-7846-CAB7-7701-B8EAD91236DF";
    private static final String ID_PAGE_START_PRIMARY = "A4F19CE5-C925-759D-CD5D-6D48329BA9B2";
    private static final String ID_TOP_RIGHT_TERTIARY = "723B5B3F-8C08-EFA3-78EB-2C40CF881B3E";
    private static final String ID_JALNOREN_PAGE_TERTIARY = "732850AC-1392-1FC9-0356-00956EA6158E";
    private static final String ID_JALNOREN_NAV_SECONDARY = "256FC7FD-D10C-3A5C-18AB-5775E6ED7AD5";
    private static final String ID_JALNOREN_EVENT_SECONDARY = "998DF8EC-E50F-A0F7-695B-00E84494498A";
    private static final String ID_PAGE_RESUME_TERTIARY = "79CBD78F-E1E1-068C-AE97-1D002E064190";
    private static final String ID_SWITCH_SECONDARY = "9B196955-5202-76AB-6F25-4738060014F2";
    private static final String ID_TOGGLE_PRIMARY = "EB0DC970-D6BC-2A2C-02C6-17B407F071D1";
    private static final String ID_ACTION_SECONDARY = "41800597-020F-633D-7328-93D078619D72";
    private static final String ID_DIRECTION_SECONDARY = "70DC964F-2FF5-BC39-7CB5-0F0233841086";
    private static final String ID_ACTION_TERTIARY = "2E9D58E5-30B9-2664-19F0-6E8548EF578B";

    /**
     * 统计模式，决定各事件上报所用的id
     */
    public static final int MODE_PRIMARY = 0;
    /**
     * Any int other than these three reaches the default branch of every switch below, so every
     * tracker then sends nothing; setMode does not reject such values.
     */
    public static final int MODE_SECONDARY = 1;
    public static final int MODE_TERTIARY = 2;

    /**
     * One shared instance, so a mode set by any caller changes the ids used by every other caller.
     */
    private static WebViewTracker instance;

    /**
     * Starts in MODE_PRIMARY, where only page start, home event, home nav, jalnoren page, toggle
     * and lifecycle are reported.
     */
    private int mode = MODE_PRIMARY;

    /**
     * Private, leaving getInstance as the only way to obtain an instance.
     */
    private WebViewTracker() {

    }

    /**
     * Returns the same instance on every call after the first; the second null check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static WebViewTracker getInstance() {
        if (instance == null) {
            synchronized (WebViewTracker.class) {
                if (instance == null) {
                    instance = new WebViewTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the requested value, then stores it unchecked; trackers read mode at each call, so only
     * later calls use the new ids, and a start/end pair split across a mode change is sent under
     * two different ids.
     */
    public void setMode(int mode) {
        AppLogger.log("jalnoren-aiolos " + mode);
        this.mode = mode;
    }

    /**
     * Counts a page start under the current mode's id; all three modes report it.
     */
    public void trackPageStart() {
        switch (mode) {
            case MODE_PRIMARY:
                AiolosAnalytics.getInstance().countEvent(ID_PAGE_START_PRIMARY);
                break;
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_PAGE_START_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_PAGE_START_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Counts a page resume only in MODE_SECONDARY or MODE_TERTIARY; in MODE_PRIMARY nothing is
     * sent.
     */
    public void trackPageResume() {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_PAGE_RESUME_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_PAGE_RESUME_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * The "宝宝版" check comes first, so a title containing both markers is reported only as a
     * jalnoren event. A title with neither marker reports nothing, and a null title throws.
     */
    public void dispatchByPage(String title, String messageType, String message) {
        // indexOf != -1 is a plain substring test, so the marker may sit anywhere in the title.
        if (title.indexOf("宝宝版") != -1) {
            // The type comes first here, while recordEvent in the trackers below receives the
            // message before the type.
            trackJalnorenEvent(messageType, message);
        } else if (title.indexOf("首页") != -1) {
            trackHomeEvent(messageType, message);
        }
    }

    /**
     * Records the message with its type under the mode's home-event id; unlike trackJalnorenEvent
     * it reports in all three modes.
     */
    public void trackHomeEvent(String messageType, String message) {
        switch (mode) {
            case MODE_PRIMARY:
                AiolosAnalytics.getInstance().recordEvent(ID_HOME_EVENT_PRIMARY, message, messageType);
                break;
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().recordEvent(ID_HOME_EVENT_SECONDARY, message, messageType);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().recordEvent(ID_HOME_EVENT_TERTIARY, message, messageType);
                break;
            default:
                break;
        }
    }

    /**
     * There is no MODE_PRIMARY case, so jalnoren events are dropped in the default mode.
     */
    public void trackJalnorenEvent(String messageType, String message) {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().recordEvent(ID_JALNOREN_EVENT_SECONDARY, message, messageType);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().recordEvent(ID_JALNOREN_EVENT_TERTIARY, message, messageType);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same marker test as dispatchByPage but forwards to the nav counters; a title with
     * neither marker sends nothing, a null title throws NullPointerException, and in MODE_PRIMARY
     * a "宝宝版" title sends nothing because trackJalnorenNav has no primary case.
     */
    public void dispatchByTitle(String title) {
        if (title.indexOf("宝宝版") != -1) {
            trackJalnorenNav();
        } else if (title.indexOf("首页") != -1) {
            trackHomeNav();
        }
    }

    /**
     * Counts home navigation in every mode; reached from dispatchByTitle for "首页" titles.
     */
    public void trackHomeNav() {
        switch (mode) {
            case MODE_PRIMARY:
                AiolosAnalytics.getInstance().countEvent(ID_HOME_NAV_PRIMARY);
                break;
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_HOME_NAV_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_HOME_NAV_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Counts only in MODE_SECONDARY and MODE_TERTIARY.
     */
    public void trackJalnorenNav() {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_NAV_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_NAV_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other two dispatchers, "宝宝版" here leads to trackJalnorenStep and "首页" to
     * trackJalnorenPage. trackJalnorenStep reports nothing in MODE_PRIMARY. A null argument throws.
     */
    public void dispatchEvent(String title) {
        if (title.indexOf("宝宝版") != -1) {
            trackJalnorenStep();
        } else if (title.indexOf("首页") != -1) {
            trackJalnorenPage();
        }
    }

    /**
     * Counts under the mode's page id in all three modes; dispatchEvent reaches it for "首页" titles
     * without "宝宝版".
     */
    public void trackJalnorenPage() {
        switch (mode) {
            case MODE_PRIMARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_PAGE_PRIMARY);
                break;
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_PAGE_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_PAGE_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Counts only in the two non-default modes; dispatchEvent reaches it for any title containing
     * "宝宝版".
     */
    public void trackJalnorenStep() {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_STEP_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_JALNOREN_STEP_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * isOpen chooses between startEvent and endEvent on one id, so the pair only matches when the
     * true and false calls happen in the same mode; nothing is sent in MODE_PRIMARY.
     */
    public void trackSwitch(boolean isOpen) {
        switch (mode) {
            case MODE_SECONDARY:
                if (isOpen) {
                    AiolosAnalytics.getInstance().startEvent(ID_SWITCH_SECONDARY);
                } else {
                    AiolosAnalytics.getInstance().endEvent(ID_SWITCH_SECONDARY);
                }
                break;
            case MODE_TERTIARY:
                if (isOpen) {
                    AiolosAnalytics.getInstance().startEvent(ID_SWITCH_TERTIARY);
                } else {
                    AiolosAnalytics.getInstance().endEvent(ID_SWITCH_TERTIARY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same start/end pairing as trackSwitch, driven by isSound, but reported in all three modes.
     */
    public void trackToggle(boolean isSound) {
        switch (mode) {
            case MODE_PRIMARY:
                if (isSound) {
                    AiolosAnalytics.getInstance().startEvent(ID_TOGGLE_PRIMARY);
                } else {
                    AiolosAnalytics.getInstance().endEvent(ID_TOGGLE_PRIMARY);
                }
                break;
            case MODE_SECONDARY:
                if (isSound) {
                    AiolosAnalytics.getInstance().startEvent(ID_TOGGLE_SECONDARY);
                } else {
                    AiolosAnalytics.getInstance().endEvent(ID_TOGGLE_SECONDARY);
                }
                break;
            case MODE_TERTIARY:
                if (isSound) {
                    AiolosAnalytics.getInstance().startEvent(ID_TOGGLE_TERTIARY);
                } else {
                    AiolosAnalytics.getInstance().endEvent(ID_TOGGLE_TERTIARY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on exact, case-sensitive equality; a null action throws NullPointerException and
     * any other string is ignored.
     */
    public void handleAction(String action) {
        if (action.equals("嘟嘟")) {
            trackNotice();
        } else if (action.equals("右上角")) {
            // The top-right action starts the switch timing before counting the tap; this method
            // never ends it, so a later trackSwitch(false) in the same mode is what closes the
            // pair.
            trackSwitch(true);
            trackTopRight();
        } else if (action.equals("左") || action.equals("右")) {
            // Only the two literals reach here, so trackAction receives one of them as its type
            // value.
            trackAction(action);
        }
    }

    /**
     * Records the action as the event type with an empty message, only in MODE_SECONDARY or
     * MODE_TERTIARY.
     */
    public void trackAction(String action) {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().recordEvent(ID_ACTION_SECONDARY, "", action);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().recordEvent(ID_ACTION_TERTIARY, "", action);
                break;
            default:
                break;
        }
    }

    /**
     * Maps "left" or "right" to the same two literals handleAction forwards to trackAction, but
     * reports them under separate direction ids; e.g. "left" in MODE_TERTIARY records
     * ID_DIRECTION_TERTIARY with type "左".
     */
    public void trackDirection(String direction) {
        // Starts empty so the isEmpty check below can tell an unmatched direction from a matched
        // one.
        String action = "";
        if (direction.equals("left")) {
            action = "左";
        } else if (direction.equals("right")) {
            action = "右";
        }
        // Any other direction, including "Left", leaves action empty and returns before the
        // switch; a null direction throws at the first equals.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().recordEvent(ID_DIRECTION_SECONDARY, "", action);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().recordEvent(ID_DIRECTION_TERTIARY, "", action);
                break;
            default:
                break;
        }
    }

    /**
     * Counts only in the two non-default modes; handleAction calls it right after
     * trackSwitch(true).
     */
    public void trackTopRight() {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_TOP_RIGHT_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_TOP_RIGHT_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Counts in MODE_SECONDARY or MODE_TERTIARY; handleAction calls it for the "嘟嘟" action.
     */
    public void trackNotice() {
        switch (mode) {
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().countEvent(ID_NOTICE_SECONDARY);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().countEvent(ID_NOTICE_TERTIARY);
                break;
            default:
                break;
        }
    }

    /**
     * Passes page as the value to recordValue under the mode's lifecycle id, in all three modes.
     */
    public void trackLifecycle(String page) {
        switch (mode) {
            case MODE_PRIMARY:
                AiolosAnalytics.getInstance().recordValue(ID_LIFECYCLE_PRIMARY, page);
                break;
            case MODE_SECONDARY:
                AiolosAnalytics.getInstance().recordValue(ID_LIFECYCLE_SECONDARY, page);
                break;
            case MODE_TERTIARY:
                AiolosAnalytics.getInstance().recordValue(ID_LIFECYCLE_TERTIARY, page);
                break;
            default:
                break;
        }
    }
}
