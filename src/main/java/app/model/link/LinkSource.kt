/*
 * Describes a routing target by a nullable page path and a parameter string.
 */
package app.model.link

/**
 * 跳转到路由的类型
 */
interface LinkSource {
    val pagePath: String?
    val paramStr: String?
}
