/*
 * Enum with an integer code and a text per constant. Its getCode and getDesc feed the codes and
 * description in the documented property.
 */
package example.order;

public enum OrderStatus {

    CREATED(1, "已创建"),
    PAID(2, "已支付");

    private final Integer code;

    private final String desc;

    OrderStatus(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
