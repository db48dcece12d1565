/*
 * Request and response body for OrderController, documented as the model named in its ApiModel.
 * The no-arg constructor and setters let the pay endpoint bind it from JSON.
 */
package example.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("订单")
public class Order {

    @ApiModelProperty("订单id")
    private Long id;

    @ApiModelProperty("订单状态")
    private OrderStatus status;

    public Order() {
    }

    public Order(Long id, OrderStatus status) {
        this.id = id;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }
}
