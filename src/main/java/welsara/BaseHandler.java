/*
 * Subclass of HandlerBase that adds no members of its own.
 */
package welsara;

class BaseHandler extends HandlerBase {}
