/*
 * Two v1-tagged endpoints that give the auto-configuration tests operations to document. get
 * builds a CREATED order for the path id, and pay returns the posted id as PAID.
 */
package example.order;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "v1订单")
public class OrderController {

    @ApiOperation("查询订单")
    @GetMapping("/orders/{id}")
    public Order get(@PathVariable Long id) {
        return new Order(id, OrderStatus.CREATED);
    }

    @ApiOperation("支付订单")
    @PostMapping("/orders/pay")
    public Order pay(@RequestBody Order order) {
        // Only the id is taken from the request; any posted status is replaced.
        return new Order(order.getId(), OrderStatus.PAID);
    }
}
