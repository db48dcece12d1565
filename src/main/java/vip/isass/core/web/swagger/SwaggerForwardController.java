/*
 * Maps the Swagger and Knife4j document URLs, prefixed with the value of spring.application.name,
 * onto their unprefixed paths by internal forward. With name "orders", /orders/v2/api-docs is
 * served by the /v2/api-docs handler.
 */
package vip.isass.core.web.swagger;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class SwaggerForwardController {

    /**
     * The forward: prefix dispatches inside the server, so the client keeps the prefixed URL and
     * sees no redirect.
     */
    @GetMapping("/${spring.application.name}/swagger-resources")
    public String forwardSwaggerResources() {
        return "forward:/swagger-resources";
    }

    @GetMapping("/${spring.application.name}/swagger-resources/configuration/ui")
    public String forwardSwaggerResourcesConfigurationUi() {
        return "forward:/swagger-resources/configuration/ui";
    }

    @GetMapping("/${spring.application.name}/v2/api-docs")
    public String forwardV2ApiDocs() {
        return "forward:/v2/api-docs";
    }

    @GetMapping("/${spring.application.name}/v2/api-docs-ext")
    public String forwardV2ApiDocsExt() {
        return "forward:/v2/api-docs-ext";
    }

    @GetMapping("/${spring.application.name}/doc.html")
    public String forwardDocHtml() {
        return "forward:/doc.html";
    }


    /**
     * These three mappings match exact hashed asset file names; any other asset under the prefixed
     * webjars path is not forwarded.
     */
    @GetMapping("/${spring.application.name}/webjars/css/app.3167b4c3.css")
    public String forwardWebjarsCssApp() {
        return "forward:/webjars/css/app.3167b4c3.css";
    }

    @GetMapping("/${spring.application.name}/webjars/js/app.e4826b43.js")
    public String forwardWebjarsJsApp() {
        return "forward:/webjars/js/app.e4826b43.js";
    }

    @GetMapping("/${spring.application.name}/webjars/js/chunk-vendors.86544bae.js")
    public String forwardWebjarsJsChunkVendors() {
        return "forward:/webjars/js/chunk-vendors.86544bae.js";
    }


}
