package app.theme.json

/**
 * The "service" object of a theme server error body; nothing reads its fields.
 */
class ServiceInfo
