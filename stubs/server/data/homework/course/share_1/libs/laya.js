// shared courseware library (placeholder)
