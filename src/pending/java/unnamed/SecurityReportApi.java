/*
 * Declares one call, bound by its OperationType value, that sends a StaticDataReportRequest and
 * returns a DetailRecord.
 */
package unnamed;

/**
 * @FileName ： SecurityReportApi
 * @description ： 安全流程上报接口
 */
public interface SecurityReportApi {
    @OperationType(value = "alipay.security.vkeyDFP.staticData.report")
    DetailRecord reportStaticData(StaticDataReportRequest req);
}
