package app.theme.json

/**
 * The "service" object of the theme server's error answer; nothing in the app reads its fields.
 */
class ServiceInfo
