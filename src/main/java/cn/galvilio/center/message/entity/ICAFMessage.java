/*
 * Message record for local storage: annotations map the class and its two id fields for the
 * persistence layer, while plain fields carry title, content, path, action, type, time and owner
 * ids. The message request classes in this package name this class as the key of their where maps,
 * and the three short constructors fill only the fields each creation path needs, leaving the rest
 * at null or zero.
 */
package cn.galvilio.center.message.entity;

import app.annotations.Route2;
import app.annotations.PrimaryKey;
import app.annotations.Alias;
import app.annotations.Stable;

import java.io.Serializable;

@Alias("ICAFMessage")
public class ICAFMessage implements Serializable {

    /**
     * dbId is a boxed Long, so a message that has not been stored yet can hold null here instead
     * of zero; it is the primary key mapped to _id.
     */
    @Route2("_id")
    @PrimaryKey
    private Long dbId;

    /**
     * data_id is the field the delete request matches on in its where map.
     */
    @Route2("data_id")
    @Stable
    private String data_id;

    private String title;
    private String content;
    private String path;
    private String action;

    private int message_type;
    /**
     * The query request sorts by MESSAGE_TIME descending, so larger values here come first in
     * results.
     */
    private long message_time;
    private long uid;
    private long account_id;
    private String ext;

    public ICAFMessage() {
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getData_id() {
        return data_id;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getExt() {
        return ext;
    }

    public long getMessage_time() {
        return message_time;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }


    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Fills identity, owner, time and type; title, content, path and action stay null.
     */
    public ICAFMessage(String data_id, long account_id, long message_time, int message_type) {
        this.data_id = data_id;
        this.account_id = account_id;
        this.message_time = message_time;
        this.message_type = message_type;
    }

    public ICAFMessage(String content, int message_type) {
        this.content = content;
        this.message_type = message_type;
    }

    public ICAFMessage(String content, String action, int message_type) {
        this.content = content;
        this.message_type = message_type;
        this.action = action;
    }
}
