/*
 * Rewrites the Swagger model documentation of any property whose raw type is an enum with public
 * getCode and getDesc methods. The allowed values become the constants' codes, the shown type
 * becomes int, and the description gains a bracketed list of every constant. The @ApiModelProperty
 * is looked up first on the annotated element and then on the bean property definition, and only
 * its value text is reused. Any exception along the way, such as a missing getCode method or an
 * absent bean property definition, ends apply without touching the builder.
 */
package vip.isass.core.web.swagger;

import com.fasterxml.classmate.ResolvedType;
import com.google.common.base.Optional;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import springfox.documentation.schema.Annotations;
import springfox.documentation.service.AllowableListValues;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.schema.ModelPropertyBuilderPlugin;
import springfox.documentation.spi.schema.contexts.ModelPropertyContext;
import springfox.documentation.swagger.schema.ApiModelProperties;

//该处理类只能处理对象或单个枚举, 对于list,set集合中包含的枚举不会进行设置
/**
 * 增加枚举属性的参数说明
 *
 */
@Component
public class IsassEnumPropertyPlugin implements ModelPropertyBuilderPlugin {

    /**
     * Records reflection failures for single constants. Such a constant then contributes an empty
     * string instead of stopping the whole property.
     */
    private final static Logger log = LoggerFactory.getLogger(IsassEnumPropertyPlugin.class);

    @Override
    public void apply(ModelPropertyContext context) {

        try {
            // Optional.or keeps the first annotation found, so the annotated element wins over the
            // bean property definition.
            Optional<ApiModelProperty> annotation = Optional.absent();
            if (context.getAnnotatedElement().isPresent()) {
                annotation = annotation.or(ApiModelProperties
                        .findApiModePropertyAnnotation(context.getAnnotatedElement().get()));
            }
            if (context.getBeanPropertyDefinition().isPresent()) {
                annotation = annotation.or(Annotations
                        .findPropertyAnnotation(context.getBeanPropertyDefinition().get(), ApiModelProperty.class));
            }
            Class<?> rawPrimaryType = context.getBeanPropertyDefinition().get().getRawPrimaryType();
            if (Enum.class.isAssignableFrom(rawPrimaryType)) {
                Method getCodeMethod = rawPrimaryType.getMethod("getCode");
                Method getDescMethod = rawPrimaryType.getMethod("getDesc");
                Enum<?>[] values = (Enum[]) rawPrimaryType.getEnumConstants();

                List<String> displayValues = Arrays.stream(values).map(element -> {
                    try {
                        // getCode must return an Integer, because any other type fails the cast
                        // and yields an empty entry; codes 1 and 2 give the list ["1", "2"].
                        return Integer.toString((Integer) getCodeMethod.invoke(element));
                    } catch (Exception ex) {
                        log.error(ex.getMessage(), ex);
                        return "";
                    }
                }).collect(Collectors.toList());

                AllowableListValues allowableListValues = new AllowableListValues(
                        displayValues, rawPrimaryType.getTypeName());

                ResolvedType resolvedType = context.getResolver().resolve(int.class);

                // 设置描述
                String desc = annotation.isPresent() ? annotation.get().value() : "";
                // Skips appending when the text already contains the marker. Otherwise value
                // "Status" and a constant A with code 1 and desc "on" give "Status[1:A:on]", with
                // entries for further constants joined by ';'.
                if (!desc.contains("[枚举--")) {
                    desc += "["
                            + Arrays.stream(values).map(element -> {
                        try {
                            return getCodeMethod.invoke(element) + ":" + element.name() + ":" + getDescMethod.invoke(element);
                        } catch (Exception ex) {
                            log.error(ex.getMessage(), ex);
                            return "";
                        }
                    }).collect(Collectors.joining(";"))
                    + "]";
                }

                context.getBuilder()
                        .description(desc)
                        .allowableValues(allowableListValues)
                        .type(resolvedType);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean supports(DocumentationType documentationType) {
        return true;
    }
}
