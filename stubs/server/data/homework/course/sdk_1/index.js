// courseware engine (placeholder): loads the course named by ?course=
