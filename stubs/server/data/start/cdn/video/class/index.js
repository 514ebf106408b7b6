// Placeholder of the courseware game page the app loads from the CDN host (index.js?course=spirit_1: the first lesson; course=lesson_test: the device test).
