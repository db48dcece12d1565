/*
 * Boots only OrderApplication on a random port and checks what the library adds, using the served
 * swagger JSON and plain HTTP fetches. It covers the docket's info and jwt header key, the docs UI
 * served under the app name, enum property rendering, v1 summary tagging and the ignore-url
 * provider. Each test fetches /v2/api-docs afresh, so the tests share no parsed state.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import example.order.OrderApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import vip.isass.core.web.res.IgnoreUrlResProvider;

/**
 * One test for each feature, against the example app, which reaches the library through spring.factories only.
 */
@SpringBootTest(classes = OrderApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WebSwaggerAutoConfigurationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private ApplicationContext context;

    /**
     * Makes a new request and parse on every call; callers run JSONPath reads against the returned
     * context.
     */
    private DocumentContext apiDocs() {
        return JsonPath.parse(rest.getForObject("/v2/api-docs", String.class));
    }

    @Test
    void docketDocumentsTheAppWithItsInfoAndTheJwtKey() {
        DocumentContext docs = apiDocs();
        assertThat(docs.read("$.info.title", String.class)).isEqualTo("order api文档");
        assertThat(docs.read("$.info.description", String.class)).startsWith("order | 订单服务 | ");
        assertThat(docs.read("$.info.version", String.class)).isEqualTo("1.2.0");
        Map<String, Object> jwt = docs.read("$.securityDefinitions.jwt");
        assertThat(jwt).containsEntry("type", "apiKey").containsEntry("name", "isass-authorization").containsEntry("in", "header");
        // Each operation must itself carry the jwt requirement with the global scope; a jwt
        // definition alone does not satisfy this.
        assertThat(docs.read("$.paths['/orders/{id}'].get.security[0].jwt", List.class)).containsExactly("global");
        assertThat(docs.read("$.paths['/orders/pay'].post.security[0].jwt", List.class)).containsExactly("global");
        Map<String, Object> paths = docs.read("$.paths");
        // The /order-prefixed routes must not show up as documented paths; only the controllers'
        // own mappings appear.
        assertThat(paths.keySet()).contains("/orders/{id}", "/orders/pay").noneMatch(path -> path.startsWith("/order/"));
    }

    @Test
    void forwardControllerServesTheDocsUiAndAssetsUnderTheAppName() {
        String[] targets = {"/doc.html", "/v2/api-docs", "/v2/api-docs-ext", "/swagger-resources",
                "/swagger-resources/configuration/ui", "/webjars/css/app.3167b4c3.css",
                "/webjars/js/app.e4826b43.js", "/webjars/js/chunk-vendors.86544bae.js"};
        // Each target is fetched both plain and with the /order prefix. The direct fetch must
        // succeed with a body, and the prefixed fetch must return the identical bytes.
        for (String target : targets) {
            ResponseEntity<byte[]> direct = rest.getForEntity(target, byte[].class);
            ResponseEntity<byte[]> prefixed = rest.getForEntity("/order" + target, byte[].class);
            assertThat(direct.getStatusCode()).as(target).isEqualTo(HttpStatus.OK);
            assertThat(direct.getBody()).as(target).isNotEmpty();
            assertThat(prefixed.getBody()).as(target).isEqualTo(direct.getBody());
        }
    }

    @Test
    void enumPropertyIsDocumentedByItsCodesAndDescs() {
        Map<String, Object> status = apiDocs().read("$.definitions['订单'].properties.status");
        // The expected description is the property text followed by bracketed code:name:desc
        // entries, one per OrderStatus constant and joined by semicolons. The allowed values are
        // the codes.
        assertThat(status).containsEntry("type", "integer").containsEntry("description", "订单状态[1:CREATED:已创建;2:PAID:已支付]");
        assertThat(status).containsEntry("enum", Arrays.asList(1, 2));
    }

    @Test
    void v1ControllerSummariesCarryTheTag() {
        // From the summary 查询订单 and the tag v1订单, the expected text puts a dash and the tag minus
        // its v1 prefix after the summary's first character.
        assertThat(apiDocs().read("$.paths['/orders/{id}'].get.summary", String.class)).isEqualTo("查-订单询订单");
    }

    @Test
    void ignoreUrlProviderNamesTheServedExtendedDocs() {
        assertThat(context.getBeansOfType(IgnoreUrlResProvider.class).values())
                .flatExtracting(IgnoreUrlResProvider::getUrls).contains("/v2/api-docs-ext");
        // Besides being named by the provider, the extended docs endpoint must answer, with the
        // same info title as the main docs.
        String ext = rest.getForObject("/v2/api-docs-ext", String.class);
        assertThat(JsonPath.parse(ext).read("$.info.title", String.class)).isEqualTo("order api文档");
    }
}
