/*
 * Holds the key names under which request, user and workflow values are stored in the logging
 * thread context. RiseLogMDC.putLogEntity uses four of them.
 */
package net.garvolor.tenant.log;

public class RiseLogConstants {

    /**
     * The stored strings differ from the constant names, so log layouts must use the string value,
     * for example userHostIP.
     */
    public static final String MDC_REMOTE_HOST = "userHostIP";

    public static final String MDC_USER_AGENT = "userAgent";

    public static final String MDC_REQUEST_URL = "requestURL";

    public static final String MDC_USER_GUID = "userId";

    public static final String MDC_USER_NAME = "userName";
    
    
    /******流程引擎 MDC  ******/

    /*** 流程定义ID ***/
    public static final String MDC_PROCESSDEFINITION_ID = "mdcProcessDefinitionID";

    /*** 流程执行ID ***/
    public static final String MDC_EXECUTION_ID = "mdcExecutionId";

    /*** 流程实例ID ***/
    public static final String MDC_PROCESSINSTANCE_ID = "mdcProcessInstanceID";
    
    /*** 流程实例自定义标识 ***/
    public static final String MDC_BUSINESS_KEY = "mdcBusinessKey";

    /*** 流程任务ID ***/
    public static final String MDC_TASK_ID = "mdcTaskId";

}
