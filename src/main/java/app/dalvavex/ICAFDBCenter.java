/*
 * Handles database command requests that arrive as EventBus messages and answers each one with a
 * typed response event. onEvent2 walks the fields that the request's runtime class declares. For
 * each field it calls the processDB* method chosen by req.dbMethod, passing the field's value, the
 * field's declared type name and that type's where map. Each such method looks up a DAO in
 * DBManager by a class name, taken from the value or, in some cases, from the declared type. The
 * results are copied by position into a new instance of the matching response class, which is
 * wrapped and posted under that class's name.
 */
package app.dalvavex;

import app.dao.DBManager;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.support.FileUtils;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.ui.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFDBCenter  implements EventListener {
    /**
     * Log tag used by every message this class writes.
     */
    public final String centerName = "ICAFDBCenter";
    /**
     * Created lazily in getInstance with double-checked locking; volatile keeps other threads from
     * seeing a partly constructed object.
     */
    public static volatile ICAFDBCenter instance;


    public ICAFDBCenter() {

    }

    public static ICAFDBCenter getInstance() {
        if (instance == null) {
            synchronized (ICAFDBCenter.class) {
                if (instance == null) {
                    instance = new ICAFDBCenter();
                }
            }
        }
        return instance;
    }

    public void register() {
        EventBus.getInstance().register(ICAFDBCommandRequest.class.getName(), this);
    }

    /**
     * A list is written in one insertOrUpdateList call through the DAO of its first element's
     * class, and an empty list writes nothing. Any other value is wrapped in a one-element list
     * for the same call. The where map is unused, and the returned list holding "0" is the same
     * whatever was written.
     */
    public final List processDBInsert(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBInsert:" + orderField + " ,  req: " + req.toString());
        if(value instanceof List){
            List list = (List)value;
            if (list.size() > 0) {
                Object o = list.get(0);
                DBManager.getInstance().getDaoByClassName(o.getClass().getName()).insertOrUpdateList(list);
            }
        }else{
            ArrayList<Object> list = new ArrayList<>();
            list.add(value);
            DBManager.getInstance().getDaoByClassName(value.getClass().getName()).insertOrUpdateList(list);
            LogUtil.logInfo(centerName, "value:" + value.toString());
        }
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        return list;
    }

    /**
     * With a null value, the declared type name passed as orderField picks the DAO, so an unset
     * field still queries its type's DAO; otherwise the value's runtime class picks it. The
     * queryByLimit result is returned as is.
     */
    public final List processDBQuery(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBQuery:" + orderField + " ,  req: " + req.toString());
        if(value == null){
            return DBManager.getInstance().getDaoByClassName(orderField).queryByLimit(where, req.orderBy, req.limit);
        }
        return DBManager.getInstance().getDaoByClassName(value.getClass().getName()).queryByLimit(where, req.orderBy, req.limit);
    }

    /**
     * A non-empty list is upserted exactly as in processDBInsert and where is ignored. A single
     * object goes to update2 together with where. A null value or an empty list changes nothing.
     */
    public final List processDBUpdate(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBUpdate:" + orderField + " ,  req: " + req.toString());
        if(value instanceof List){
            List list = (List)value;
            if (list.size() > 0) {
                Object o = list.get(0);
                DBManager.getInstance().getDaoByClassName(o.getClass().getName()).insertOrUpdateList(list);
            }
        }else if(value != null){
            DBManager.getInstance().getDaoByClassName(value.getClass().getName()).update2(value,where);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        return list;
    }

    /**
     * Null deletes by the where map on the declared type. An empty list does nothing because a
     * list's first element picks the DAO.
     */
    public final List processDBDelete(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBDelete:" + orderField + " ,  req: " + req.toString());
        if(value == null){
            DBManager.getInstance().getDaoByClassName(orderField).delete(where);
        }else if(value instanceof  List){
            List list = (List)value;
            if (list.size() > 0) {
                // Only the first element's class is used; the rows removed are those matching
                // where, not the list's own elements.
                DBManager.getInstance().getDaoByClassName(list.get(0).getClass().getName()).delete(where);
            }
        }else{
            // The object's own field values play no part in the filter; only its class chooses the
            // DAO.
            DBManager.getInstance().getDaoByClassName(value.getClass().getName()).delete(where);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        return list;
    }



    /**
     * The value and where are ignored: the ids come from req.getListDataID() and the DAO from
     * orderField. Because onEvent2 calls this once per declared field, the same ids are deleted
     * through each field type's DAO.
     */
    public final List processDBDeleteListByDataID(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBDeleteListByDataID:" + orderField + " ,  req: " + req.toString());
        if(req.getListDataID()!=null){
            if(req.getListDataID().size()>0){
                DBManager.getInstance().getDaoByClassName(orderField).deleteListByDataId(req.getListDataID());
            }

        }
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        return list;
    }


    /**
     * Picks the DAO exactly as processDBQuery does, then returns fuzzyQueryByLimit with the same
     * where, orderBy and limit.
     */
    public final List processDBQueryFuzzy(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBQuery:" + orderField + " ,  req: " + req.toString());
        if(value == null){
            return DBManager.getInstance().getDaoByClassName(orderField).fuzzyQueryByLimit(where, req.orderBy, req.limit);
        }
        return DBManager.getInstance().getDaoByClassName(value.getClass().getName()).fuzzyQueryByLimit(where, req.orderBy, req.limit);
    }

    /**
     * Picks the DAO as processDBQuery does and passes req.getListDataID() to queryByFoodIds along
     * with where, orderBy and limit.
     */
    public final List processDBQueryByIds(Object value, ICAFDBCommandRequest req, String orderField, HashMap where){
        LogUtil.logInfo(centerName, "processDBQuery:" + orderField + " ,  req: " + req.toString());
        if(value == null){
            return DBManager.getInstance().getDaoByClassName(orderField).queryByFoodIds(where, req.getListDataID(), req.orderBy, req.limit);
        }
        return DBManager.getInstance().getDaoByClassName(value.getClass().getName()).queryByFoodIds(where, req.getListDataID(), req.orderBy, req.limit);
    }
    /**
     * Messages whose data is null or is not an ICAFDBCommandRequest are dropped without a reply.
     */
    @Override
    public void onEvent2(String tag, EventMessage message) {
        LogUtil.logDebug(centerName, " onReceiveNotification "+tag);
        if (message.data == null){
            return;
        }
        ICAFDBCommandRequest req = null;
        if (message.data instanceof ICAFDBCommandRequest) {
            req = (ICAFDBCommandRequest) message.data;
        }
        if (req == null) {
            return;
        }
        // Every occurrence is replaced, for example
        // cn.galvilio.center.db.request.ICAFDBCommandRequest becomes
        // cn.galvilio.center.db.response.ICAFDBCommandResponse.
        String responseName = req.getClass().getName().replaceAll("Request","Response");
        responseName = responseName.replaceAll("request", "response");
        ArrayList<Object> listObject = new ArrayList<>();
        // The event tag is loaded as a class, not the request object, and work goes on only when
        // that class is ICAFDBCommandRequest or a subclass of it.
        Class clz = FileUtils.loadClass(tag);
        if (clz != null && ICAFDBCommandRequest.class.isAssignableFrom(clz)){
            //返回参数顺序一致,内容一一对应
            Field[] fieldsRequest = req.getClass().getDeclaredFields();
            // Assigned only when req.dbMethod matches a branch below; with any other method it
            // stays null and no results are collected.
            List list = null;
            // getDeclaredFields lists only the fields declared by req's runtime class, not
            // inherited ones; a class that declares none gets no response.
            if(fieldsRequest.length > 0){
                for (int i = 0; i < fieldsRequest.length; i++) {
                    Field fieldRequest = fieldsRequest[i];
                    if (!fieldRequest.isAccessible()) {
                        fieldRequest.setAccessible(true);
                    }
                    Class<?> fieldTypeClass = null;
                    // The declared type, not the value's runtime type, is used for the where
                    // lookup and is passed on as orderField.
                    fieldTypeClass = fieldRequest.getType();

                    Object value = FileUtils.readField(fieldRequest,req);

                    // Stays null when req.where is null, so the DAO calls then receive a null
                    // filter.
                    HashMap hashmap = null;
                    // The map is keyed by the field's type name.
                    if (req.where!=null) {
                        hashmap = req.where.get(fieldTypeClass.getName());
                    }
                    LogUtil.logInfo(centerName, "field.getClass():"+fieldTypeClass.getName());
                    if(ICAFDBMethod.INSERT.equals(req.dbMethod)){
                        list = processDBInsert(value, req, fieldTypeClass.getName(), hashmap);
                    }else if(ICAFDBMethod.DELETE.equals(req.dbMethod)){
                        list = processDBDelete(value, req, fieldTypeClass.getName(), hashmap);
                    }else if(ICAFDBMethod.UPDATE.equals(req.dbMethod)){
                        list = processDBUpdate(value, req, fieldTypeClass.getName(), hashmap);
                    } else if (ICAFDBMethod.QUERY.equals(req.dbMethod)) {
                        list = processDBQuery(value, req, fieldTypeClass.getName(), hashmap);
                    } else if (ICAFDBMethod.DELETE_LIST_BY_DATA_ID.equals(req.dbMethod)){
                        list = processDBDeleteListByDataID(value, req, fieldTypeClass.getName(), hashmap);
                    }else if (ICAFDBMethod.QUERY_FUZZY.equals(req.dbMethod)){
                        list = processDBQueryFuzzy(value, req, fieldTypeClass.getName(), hashmap);
                    }else if (ICAFDBMethod.QUERY_BY_IDS.equals(req.dbMethod)){
                        list = processDBQueryByIds(value, req, fieldTypeClass.getName(), hashmap);
                    }

                    // Only non-null results are kept, in field order, so a null query result moves
                    // every later result one position earlier.
                    if(list!=null){
                        listObject.add(list);
                    }

                }
                try {
                    Object objectRes = null;
                    // The rewritten name must resolve to a class with a no-argument constructor
                    // that newInstance can call; otherwise the catch below ends the call.
                    Class<?> clzRes = Class.forName(responseName);
                    objectRes =  clzRes.newInstance();
                    Field[] fieldsRes = clzRes.getDeclaredFields();
                    for (int i = 0; i < fieldsRes.length; i++) {
                        Field fieldRes = fieldsRes[i];
                        if (!fieldRes.isAccessible()) {
                            fieldRes.setAccessible(true);
                        }
                        // The i-th response field receives the i-th collected result; a response
                        // that declares more fields than there are results makes get(i) throw
                        // before anything is posted.
                        Object args = listObject.get(i);
                        fieldRes.set(objectRes, args);
                    }

                    // The typed response becomes the data of a plain ICAFDBCommandResponse that
                    // also carries the original request.
                    ICAFDBCommandResponse resp = new ICAFDBCommandResponse();
                    resp.setData(objectRes);
                    resp.setRequest(req);
                    EventBus.getInstance().post(responseName, resp);
                }catch (Exception e){
                    // Only a debug log records the failure; no event is posted.
                    LogUtil.logDebug(centerName, e.toString());
                }
            }
        }
    }

}
