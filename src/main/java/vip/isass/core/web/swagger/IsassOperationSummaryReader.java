/*
 * Rewrites the operation summary for controllers whose first @Api tag starts with "v1", merging
 * the resolved @ApiOperation value with that tag minus its two-character prefix. Controllers
 * without @Api, or with another first tag, keep whatever summary other plugins set. The order
 * value makes it run after operation plugins with smaller order values, so its summary replaces
 * theirs.
 */
package vip.isass.core.web.swagger;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.base.Optional;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.OperationBuilderPlugin;
import springfox.documentation.spi.service.contexts.OperationContext;
import springfox.documentation.spring.web.DescriptionResolver;
import springfox.documentation.swagger.common.SwaggerPluginSupport;

/**
 * 1、提取@Api标注的tags信息并与@ApiOperation进行加工拼接成summary
 *
 */
@Component
@Order(value = Ordered.HIGHEST_PRECEDENCE + 1001)
public class IsassOperationSummaryReader implements OperationBuilderPlugin {

    private final DescriptionResolver descriptions;

    @Autowired
    public IsassOperationSummaryReader(DescriptionResolver descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public void apply(OperationContext context) {

        // 获取@Api注解
        Optional<Api> apiAnnotation = context.findControllerAnnotation(Api.class);
        if (!apiAnnotation.isPresent()) {
            return ;
        }

        // 获取@Api注解的tags
        Api api = apiAnnotation.get();
        String[] tags = api.tags();
        // The startsWith check also guarantees at least two characters, so substring(2) below
        // cannot fail; tag "v1" alone adds just "-".
        if (ArrayUtil.isEmpty(tags) || StrUtil.isBlank(tags[0]) || !tags[0].startsWith("v1")) {
            return ;
        }

        String summary = "";
        Optional<ApiOperation> apiOperationAnnotation = context
                .findAnnotation(ApiOperation.class);

        // With no @ApiOperation or a blank value, the summary starts empty and ends up as "-" plus
        // the tag suffix.
        if (apiOperationAnnotation.isPresent() && StringUtils.hasText(apiOperationAnnotation.get().value())) {
            summary = descriptions.resolve(apiOperationAnnotation.get().value());
        }
        // Inserts "-" and the tag minus its first two characters after the summary's first
        // character, or alone when the summary is empty: tag "v1ab" and summary "xyz" give "x-abyz".
        summary = new StringBuilder(summary).insert(Math.min(1, summary.length()), "-" + tags[0].substring(2)).toString();

        // The merged text is resolved once more, so placeholders carried in the tag part are
        // resolved too.
        context.operationBuilder().summary(descriptions.resolve(summary));
    }

    @Override
    public boolean supports(DocumentationType documentationType) {
        return SwaggerPluginSupport.pluginDoesApply(documentationType);
    }
}
