/*
 * Boots the example app plus two extra controllers and reads the generated /v2/api-docs JSON to
 * check the cases that the docs customisations pass through unchanged. LegacyOrder exposes two
 * enum properties: one whose description already holds a bracket, and one whose enum has no codes.
 * LegacyController carries a non-v1 tag, and UnnamedController is a v1 handler with no operation
 * text.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import example.order.OrderApplication;
import example.order.OrderStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The branches that the enum plugin and the summary reader leave alone, and a v1 handler without a summary,
 * on controllers beside the example's.
 */
@SpringBootTest(classes = {OrderApplication.class, SwaggerPluginBranchesTest.LegacyController.class,
        SwaggerPluginBranchesTest.UnnamedController.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SwaggerPluginBranchesTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void pluginsKeepWhatTheyDoNotRewrite() {
        DocumentContext docs = JsonPath.parse(rest.getForObject("/v2/api-docs", String.class));

        Map<String, Object> status = docs.read("$.definitions['旧订单'].properties.status");
        // The bracket already in the description keeps it from being rewritten, yet the allowed
        // values are still OrderStatus's integer codes 1 and 2.
        assertThat(status).containsEntry("type", "integer").containsEntry("description", "订单状态[枚举--见状态表]");
        assertThat(status).containsEntry("enum", Arrays.asList(1, 2));

        Map<String, Object> channel = docs.read("$.definitions['旧订单'].properties.channel");
        assertThat(channel).containsEntry("type", "string").containsEntry("description", "渠道");
        // Channel has no getCode or getDesc, so it stays a string schema that lists its constant
        // names.
        assertThat(channel).containsEntry("enum", Arrays.asList("WEB", "APP"));

        // Under a v2 tag the summary stays exactly as written.
        assertThat(docs.read("$.paths['/legacy/orders'].get.summary", String.class)).isEqualTo("查询旧订单");
    }

    @Test
    void v1HandlerWithoutSummaryGetsTheTag() {
        DocumentContext docs = JsonPath.parse(rest.getForObject("/v2/api-docs", String.class));
        // With an empty summary, all that remains is the dash followed by the tag without its v1
        // prefix.
        assertThat(docs.read("$.paths['/orders/count'].get.summary", String.class)).isEqualTo("-订单");
    }

    @Api(tags = "v1订单")
    @RestController
    static class UnnamedController {

        /**
         * This handler shares OrderController's tag, so the same v1 summary rule applies to it
         * even though it has no ApiOperation.
         */
        @GetMapping("/orders/count")
        public int count() {
            return 0;
        }
    }

    @Api(tags = "v2订单")
    @RestController
    static class LegacyController {

        @ApiOperation("查询旧订单")
        @GetMapping("/legacy/orders")
        public LegacyOrder get() {
            return new LegacyOrder();
        }
    }

    /** An enum without getCode and getDesc. */
    public enum Channel {
        WEB, APP
    }

    @ApiModel("旧订单")
    public static class LegacyOrder {

        /**
         * Here the properties come from annotated getters, not fields.
         */
        @ApiModelProperty("订单状态[枚举--见状态表]")
        public OrderStatus getStatus() {
            return OrderStatus.CREATED;
        }

        @ApiModelProperty("渠道")
        public Channel getChannel() {
            return Channel.WEB;
        }
    }
}
