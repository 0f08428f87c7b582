package com.beltezo.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * The "mine" page template the page server answers (page-management/v1/template/getInfo): code
 * ("200" is success), msg, and data: the page's areas (ListBeanX), each with its entries (ListBean).
 */
public class MinePageEntryInfo implements Serializable {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /** One area of the page: its name and entries. */
        public static class ListBeanX implements Serializable {

            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /** One entry: title, icon, the link it opens, its text line and colour, its mark. */
            public static class ListBean implements Serializable {

                private String code;
                private String title;
                private String iconUrl;
                private String skipUrl;
                private String extraId;
                private String desc2;
                private String color;
                private MarkBean mark;
                /** "1": the entry's business is closed here, and the entry is not shown. */
                private String businessClose;

                public String getCode() {
                    return code;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public String getSkipUrl() {
                    return skipUrl;
                }

                public void setSkipUrl(String skipUrl) {
                    this.skipUrl = skipUrl;
                }

                public String getExtraId() {
                    return extraId;
                }

                public void setExtraId(String extraId) {
                    this.extraId = extraId;
                }

                public String getDesc2() {
                    return desc2;
                }

                public String getColor() {
                    return color;
                }

                public MarkBean getMark() {
                    return mark;
                }

                public void setMark(MarkBean mark) {
                    this.mark = mark;
                }

                public boolean isBusinessCloseEntry() {
                    return "1".equals(businessClose);
                }

                /**
                 * The mark on an entry: type "0" a red point, "1".."3" an image (url); enable "2" shows
                 * it always, "1" until the entry is clicked.
                 */
                public static class MarkBean implements Serializable {

                    private String type;
                    private String enable;
                    private String url;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getEnable() {
                        return enable;
                    }

                    public void setEnable(String enable) {
                        this.enable = enable;
                    }

                    public String getUrl() {
                        return url;
                    }

                    /** A mark shows when enable is "1" or "2". */
                    public static boolean isMarkEnable(MarkBean mark) {
                        return mark != null && ("1".equals(mark.enable) || "2".equals(mark.enable));
                    }

                    /** enable "3": the app sets the mark from its own state (BusinessMarkProcessor). */
                    public static boolean isBusinessMarkEnable(MarkBean mark) {
                        return mark != null && "3".equals(mark.enable);
                    }

                    /** A click hides the mark when it shows only until clicked (enable "1"). */
                    public static boolean isClickGone(MarkBean mark) {
                        return mark != null && "1".equals(mark.enable);
                    }
                }
            }
        }
    }
}
