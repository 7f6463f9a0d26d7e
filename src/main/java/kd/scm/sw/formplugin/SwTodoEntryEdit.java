/*
 * Edit plugin for a list of to-do entries. It loads the rows from a JSON list passed in the form's
 * custom parameters and, on the viewdetail or viewmore operations, opens the page for the current
 * row's entity type on the parent view. For the inventory entity type, both operations open a VMI
 * panel instead of a bill or list.
 */
package kd.scm.sw.formplugin;

import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillOperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IEntryOperate;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scm.common.util.OpenFormUtil;
import kd.scm.sw.business.model.TodoEntryData;

/**
 * 待办明细
 */
public class SwTodoEntryEdit extends AbstractFormPlugin {

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Map<String, Object> showParameterMap = this.getView().getFormShowParameter().getCustomParams();
        // 初始化表体行数据
        if (null != showParameterMap.get("todoentry_cache")) {
            List<TodoEntryData> datas =
                    SerializationUtils.fromJsonStringToList((String)showParameterMap.get("todoentry_cache"),
                            TodoEntryData.class);
            // The rows are written between beginInit and endInit, so they load as initial data.
            this.getModel().beginInit();
            // Existing rows are cleared first, so the cached list replaces them rather than adding
            // to them.
            this.getModel().deleteEntryData("entryentity");
            TableValueSetter vs = new TableValueSetter();
            for (int j = 0; j < datas.size(); j++) {
                TodoEntryData entryData = datas.get(j);
                // The third argument is the row index, so row j of the entry takes list item j.
                vs.set("entity", entryData.getEntityId(), j);
                vs.set("pkid", entryData.getPkId(), j);
                vs.set("title", entryData.getTitle(), j);
                vs.set("creator", entryData.getCreatorId(), j);
                vs.set("datetime", entryData.getDatetime(), j);
            }
            ((AbstractFormDataModel)this.getModel()).batchCreateNewEntryRow("entryentity", vs);
            this.getModel().endInit();
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        // The operation key decides the action; keys other than viewdetail and viewmore only pass
        // the row and parent-view checks.
        String opKey = ((AbstractOperate)args.getSource()).getOperateKey();
        IEntryOperate entryOperate = this.getModel();
        final int currentIndex = entryOperate.getEntryCurrentRowIndex("entryentity");
        DynamicObject rowEntity = entryOperate.getEntryRowEntity("entryentity", currentIndex);
        // With no current row there is no page to open, so the operation goes on untouched.
        if (null == rowEntity) {
            return;
        }
        String pageKey = rowEntity.getString("entity.id");
        Long pkId = rowEntity.getLong("pkid");
        // The opened page reports its close to the close_page action of the named plugin.
        CloseCallBack closeCallBack = new CloseCallBack("kd.scm.sw.formplugin.SwMyTodoListPlugin", "close_page");
        IFormView parentView = this.getView().getParentView();
        if (null == parentView) {
            // The operation is cancelled here because both actions need the parent view to open a
            // page on.
            args.setCancel(true);
            args.setCancelMessage("can not init parent view");
            return;
        }
        // 查看详情
        if (StringUtils.equals("viewdetail", opKey)) {
            if (StringUtils.equals("pur_iminventory", pageKey)) {
                Map<String, Object> paramMap = new HashMap<>(8);
                // The panel receives a set holding just this row's pkid as its ids parameter.
                paramMap.put("ids", new HashSet<Long>() {
                    {
                        add(pkId);
                    }
                });
                OpenFormUtil.openDynamicPage(parentView, "scp_vmipanel", ShowType.MainNewTabPage, paramMap, closeCallBack);
            } else {
                OpenFormUtil.openBillPage(parentView, pageKey, pkId, BillOperationStatus.EDIT, ShowType.MainNewTabPage, null,
                        closeCallBack);
            }
            // The open action is queued on the parent view, so it is sent from here to reach the
            // client; the operation itself is not cancelled.
            this.getView().sendFormAction(parentView);
        }

        // 查看更多
        if (StringUtils.equals("viewmore", opKey)) {
            if (StringUtils.equals("pur_iminventory", pageKey)) {
                // The panel opens without ids, unlike viewdetail, and the other entity types open
                // their list page.
                OpenFormUtil.openDynamicPage(parentView, "scp_vmipanel", ShowType.MainNewTabPage, null, closeCallBack);
            } else {
                OpenFormUtil.openListPage(parentView, pageKey, ShowType.MainNewTabPage, null, null, closeCallBack);
            }
            this.getView().sendFormAction(parentView);
        }
    }

}
