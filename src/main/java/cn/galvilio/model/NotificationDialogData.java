/*
 * Plain data for one notification dialog, with no logic of its own. Data holds the dialog's ids,
 * numbers and flags (app, data and task ids, frequency, order, template type, dynamic and home
 * flags), and its Content holds the texts, icon, action, params and url list. Callers fill both
 * through setters and read them back through getters. The outer class has no fields and only
 * groups the nested types.
 */
package cn.galvilio.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the nested {@link Data}, the payload of one notification dialog.
 */
public class NotificationDialogData {
    public static class Data implements Serializable {
        /**
         * Content is an inner class, not a static one. Each instance needs an enclosing Data
         * (data.new Content()) and keeps a reference to it, so serializing a Content also writes
         * that Data.
         */
        public class Content implements Serializable{
            /**
             * Each string field starts as "", so its getter returns "" rather than null unless a
             * setter stores null.
             */
            private String action = "";
            private String cancel = "";
            private String data = "";
            private String icon = "";
            private String ok = "";
            /**
             * params and url have no default and stay null until set.
             */
            private JSONObject params;
            private String rating_name = "";
            private String title = "";
            private List<String> url;

            public String getAction() {
                return action;
            }

            public String getCancel() {
                return cancel;
            }

            public String getData() {
                return data;
            }

            public String getIcon() {
                return icon;
            }

            public String getOk() {
                return ok;
            }

            public JSONObject getParams() {
                return params;
            }

            /**
             * The snake_case accessor names keep the bean property names equal to the field names;
             * for example, getRating_name and setRating_name give rating_name.
             */
            public String getRating_name() {
                return rating_name;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getUrl() {
                return url;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setCancel(String cancel) {
                this.cancel = cancel;
            }

            public void setData(String data) {
                this.data = data;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOk(String ok) {
                this.ok = ok;
            }

            public void setParams(JSONObject params) {
                this.params = params;
            }

            public void setRating_name(String rating_name) {
                this.rating_name = rating_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(List<String> url) {
                this.url = url;
            }
        }

        /**
         * Unlike Content's strings, these fields have no defaults: the ids start null, the numbers
         * 0 and the flags false.
         */
        private String app_id;
        private Content content;
        private String data_id;
        private int frequency;
        private boolean is_dynamic;
        private boolean is_home;
        private int order;
        private String task_id;
        private int template_type;

        public String getApp_id() {
            return app_id;
        }

        public Content getContent() {
            return content;
        }

        public String getData_id() {
            return data_id;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getOrder() {
            return order;
        }

        public String getTask_id() {
            return task_id;
        }

        public int getTemplate_type() {
            return template_type;
        }

        /**
         * isIs_dynamic is the boolean getter form, so the property it names is is_dynamic, the
         * same as the field.
         */
        public boolean isIs_dynamic() {
            return is_dynamic;
        }

        public boolean isIs_home() {
            return is_home;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setIs_dynamic(boolean is_dynamic) {
            this.is_dynamic = is_dynamic;
        }

        public void setIs_home(boolean is_home) {
            this.is_home = is_home;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setTemplate_type(int template_type) {
            this.template_type = template_type;
        }
    }
}
