/*
 * Constant string ids for analytics calls made through StatAgent. The backends receive these exact
 * values, so changing a value starts a new series under a different name instead of continuing the
 * old one. Case is part of each value, as in "scanAPP" and "streamAD_view".
 */
package com.fendenor.idocleaner.common.stat;

public class StatEvents {

    /**
     * These three hold short lower-case keys, unlike the event-like names after them.
     */
    public static final String PKG_NAME = "pkgName";

    public static final String DETAIL = "detail";

    public static final String RT = "rt";

    public static final String CLR_MEM_PG = "ClrMPg";

    public static final String BST_RET_PG = "BstRetPg";

    public static final String SET_PG = "setPg";

    public static final String FEEDBACK_PG = "feedBkPg";

    public static final String WTLST_PG = "wtlstPg";

    public static final String WTLST_ITM_PG = "wtlstItmPg";

    public static final String ONETAP_BOOST = "onetap_boost";

    public static final String BOOST_FAILED = "boost_failed";

    public static final String BOOST_FAILED_DETAIL = "boost_failed_detail";

    public static final String BOOST_AGAIN = "boost_again";

    public static final String DESKTOPBALL_OPEN = "desktopball_open";

    public static final String DESKTOPBALL_CLOSE = "desktopball_close";

    public static final String DESKTOPBALL_POP = "desktopball_pop";

    public static final String DESKTOPBALL_SCAN = "desktopball_scan";

    public static final String SCAN_APP = "scanAPP";

    public static final String BOOSTLIST = "boostlist";

    public static final String BOOST_ADD = "boost_add";

    public static final String BOOST_DELETE = "boost_delete";

    public static final String BOOST_APPS = "boost_apps";

    /**
     * The value keeps the mixed-case "streamAD" prefix, unlike the all-lower-case names around it.
     */
    public static final String STREAMAD_PULL_SUCCEED = "streamAD_pull_succeed";

    public static final String STREAMAD_PULL_FAILED = "streamAD_pull_failed";

    public static final String STREAMAD_VIEW = "streamAD_view";

    public static final String STREAMAD_DOWNLOAD = "streamAD_download";

    public static final String DIALOG_SWITCHON = "dialog_switchon";

    public static final String DIALOG_NO = "dialog_no";
}
