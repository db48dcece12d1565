/*
 * Turns on Swagger 2 and Knife4j and scans this package, which registers the plugins, forwarding
 * controller and ignore-URL provider alongside it. A single Docket documents handlers in classes
 * annotated @RestController or @Controller, except those in the exception and swagger packages. It
 * fills the title, description and version from application properties and attaches a header API
 * key named "jwt" through one security context.
 */
package vip.isass.core.web.swagger;

import cn.hutool.core.collection.CollUtil;

import com.github.xiaoymin.knife4j.spring.annotations.EnableKnife4j;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.logging.LogLevel;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.spring.web.readers.operation.CachingOperationNameGenerator;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@ComponentScan
@EnableSwagger2
@EnableKnife4j
public class WebSwaggerAutoConfiguration {

    /**
     * Used once, while building the Docket, to change a logger level at runtime.
     */
    @Resource
    private LoggingSystem loggingSystem;

    /**
     * Empty when spring.application.name is unset, so the title then starts with a space: "
     * api文档".
     */
    @Value("${spring.application.name:}")
    private String serviceName;

    @Value("${info.service-name-cn:}")
    private String serviceNameCn;

    /**
     * Defaults to 1.0.0 when info.version is absent.
     */
    @Value("${info.version:1.0.0}")
    private String version;

    @Bean
    public Docket swaggerApi() {
        // 将CachingOperationNameGenerator的日志级别调为WARN
        loggingSystem.setLogLevel(CachingOperationNameGenerator.class.getName(), LogLevel.WARN);

        // Each apis call is ANDed with the earlier ones, so a handler must sit in an annotated
        // controller class and outside both excluded packages. The exclusion keeps
        // SwaggerForwardController's forwarding endpoints out of the documentation.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .select()
                /*
                 * 只生成RestController + Controller注解类API
                 * */
                .apis(
                    Predicates.or(
                            RequestHandlerSelectors.withClassAnnotation(RestController.class),
                            RequestHandlerSelectors.withClassAnnotation(Controller.class)
                    )
                )
                /*
                 * 额外指定不显示 请求接口 包
                 * */
                .apis(Predicates.not(RequestHandlerSelectors.basePackage("vip.isass.core.web.exception")))
                .apis(Predicates.not(RequestHandlerSelectors.basePackage("vip.isass.core.web.swagger")))
                /*
                 * 允许生成的API的请求路径
                 * */
                .paths(PathSelectors.any())
                .build()
                /*
                 * 设置安全认证
                 * */
                .securityContexts(CollUtil.newArrayList(SecurityContext.builder()
                                .securityReferences(authorization()).build()))
                .securitySchemes(CollUtil.newArrayList(apiKey()));
    }

    /**
     * With name "orders" and no Chinese name, the description reads "orders |  | " followed by the
     * fixed text.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title(serviceName + " api文档")
                .description(serviceName + " | " + serviceNameCn + " | api接口文档，文档内容根据代码自动生成。")
                .termsOfServiceUrl("https://dev.project.example/apidoc-service/doc.html?plus=1&cache=1&lang=zh")
                .contact(new Contact("dev-team", "https://www.project.example", "dev-team@project.example"))
                .version(version)
                .build();
    }

    /**
     * The name "jwt" is what the SecurityReference in authorization() points at; changing one
     * without the other unlinks the scheme from the context.
     */
    private ApiKey apiKey() {
        // name为安全方案名称，key为前端传递的请求头名称
        return new ApiKey("jwt", "isass-authorization", "header");
    }

    /**
     * Builds the one reference used by the security context in swaggerApi, with a single "global"
     * scope.
     */
    private List<SecurityReference> authorization() {
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[]{new AuthorizationScope("global", "jwt token")};
        // 这里的reference和securitySchemes的reference保持一致，指明在接口使用的时候可以传递的头部
        return Lists.newArrayList(new SecurityReference("jwt", authorizationScopes));
    }
}
